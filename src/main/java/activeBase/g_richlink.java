/*
 * Dialog that edits the link of text in a rich-text control. onCreate takes the control from
 * source, and onNew fills SPEC from the current cell's link and clears PLUS. onCustomSave writes
 * SPEC back to the control, adding the separator and PLUS when PLUS is given.
 */
package activeBase;

import freelance.cApplet;
import freelance.cControl;
import freelance.cEdit;
import freelance.cLabel;
import freelance.cUniEval;
import freelance.plus.controls.cRichText;

import java.awt.Component;

import jsolution.Xtext.cXDocCell;
import jsolution.Xtext.cXDocRoot;

public class g_richlink extends cUniEval {
  /**
   * Set by cactiveBaseEval before the dialog is opened, then read and cleared in onCreate.
   */
  public static cControl source=null;
  cRichText richText;
  cEdit spec,plus;
  cLabel splus;

  public void onCreate(String po)
  { super.onCreate(po);
    if(!inForm()) return;
    // Takes the control handed over by cactiveBaseEval and clears the static, so the next open
    // needs a fresh handoff. Only a rich-text control is taken.
    if(source instanceof cRichText) richText=(cRichText)source;
    source=null;
    // With no rich-text source control, the dialog closes at once.
    if(richText==null) {
      form.close(false); return;
    }
    
    spec=(cEdit)getControl("SPEC");
    plus=(cEdit)getControl("PLUS");
    splus=(cLabel)getControl("SPLUS");

    evalTyp();
  }

  private void evalTyp() {
    splus.setText("target");
    ((Component)plus).setVisible(true);
    ((Component)spec).repaint();
  }


  public boolean onValidate(String s)
  {
    if(!super.onValidate(s)) return false;
    return true;
  }

  public boolean onCustomSave()
  {
    if(!cApplet.nullStr(getText("SPEC"))) {
      String link=spec.getText();
      String lnk2=plus.getText();
      if(!cApplet.nullStr(lnk2)) 
        link+=cXDocRoot.linkSeparator+lnk2;
      cXDocRoot root=(cXDocRoot)richText.c;
      // A y of -1 means no block is selected, so the link goes onto the current cell; otherwise it
      // is applied to the selection.
      if(root.blockBounds().y!=-1)
         root.setSelectProperty(link);
      else root.getCurrent().link=link;
    }
    return true;
  }

  private final void setVal() {
    cXDocRoot root=(cXDocRoot)richText.c;
    String link=null;
    cXDocCell cell=root.getCurrent();
    if(cell!=null) link=cell.link;
    if(link!=null) spec.setText(link);

    evalTyp();
    plus.setText(null);
   }

  public void onNew()
  { super.onNew();
    if(!inForm()) return;
    setVal();
  }

}
