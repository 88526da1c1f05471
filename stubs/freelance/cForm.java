// Stand-in for the host framework: an open form.
package freelance;

public interface cForm {
  cControl getLastFocusedItem();
  boolean save();
  void clear();
  void close(boolean ask);
  boolean checkModifyAndSave();
}
