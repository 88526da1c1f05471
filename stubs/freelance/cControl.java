// Stand-in for the host framework: what every control of a form offers.
package freelance;

import java.awt.Font;

import javax.swing.SwingUtilities;

public interface cControl {
  String getText();
  void setText(String s);
  void setEnabled(boolean b);
  void setFont(Font f);

  // Makes this the form's last focused control.
  default void doSetFocus() {
    cWFXForm form=(cWFXForm)SwingUtilities.getAncestorOfClass(cWFXForm.class,(java.awt.Component)this);
    if(form!=null) form.focused=this;
  }
}
