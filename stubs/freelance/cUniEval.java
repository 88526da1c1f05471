// Stand-in for the host framework: the evaluator of a form, browse or module, with no-op hooks.
package freelance;

import java.awt.Component;
import java.awt.Container;

public class cUniEval {
  public cApplet applet,desktop;
  public cSql sql=new cSql();
  public cForm form;
  public cBrowse browse;
  String validated;

  public void onCreate(String po) {}

  public void onNew() {}

  public void onLoad() {}

  public boolean onValidate(String name) {
    validated=name;
    return true;
  }

  public boolean onMenu(cMenu menu) { return false; }

  public void onSaveOk(cRequester req) {}

  public boolean onCustomSave() { return false; }

  public boolean inForm() { return form!=null; }

  public cControl getControl(String name) {
    for(Component c:((Container)form).getComponents())
      if(name.equals(c.getName())) return (cControl)c;
    return null;
  }

  public String getText(String name) { return getControl(name).getText(); }

  // The text of the control being validated.
  public String getText() { return getText(validated); }

  public void setText(String name,String s) { getControl(name).setText(s); }

  public int getInt(String name) { return cApplet.string2int(getText(name)); }

  public void setInt(String name,int i) { setText(name,""+i); }

  public String par(String name,String value) { return name+"="+value+";"; }
}
