// Stand-in for the host framework: a check box whose text is one of two values.
package freelance;

import javax.swing.JCheckBox;

public class cCheckBox extends JCheckBox implements cControl {
  String on,off;

  public void setTextValues(String on,String off) {
    this.on=on;
    this.off=off;
  }

  public String getText() { return isSelected()?on:off; }

  public void setText(String s) { setSelected(s!=null && s.equals(on)); }
}
