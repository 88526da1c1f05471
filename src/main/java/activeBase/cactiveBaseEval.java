/*
 * Handles menu command MSG_GEN_EDITRICHLINK on the focused form. It stores that form's last
 * focused control, if enabled, in g_richlink.source and calls applet.wfx with that name.
 */
package activeBase;

import freelance.cControl;
import freelance.cForm;
import freelance.cMenu;
import freelance.cUniEval;

import java.awt.Component;

public class cactiveBaseEval extends cUniEval {
  final static public int  MSG_GEN_EDITRICHLINK=-1;

  public boolean onMenu(cMenu menu)
  { cForm form;
    cControl crl=null;
    form=desktop.getFocusedForm();
    if(form!=null) crl=form.getLastFocusedItem();
    if(crl==null) return false;
    switch(menu.menuId) {
      case MSG_GEN_EDITRICHLINK:
        if(((Component)crl).isEnabled()) {
          g_richlink.source=crl;

          applet.wfx("g_richlink");
        }
        // The command counts as handled even when the control is disabled.
        return true;

    }
    return false;
  }

  public void onLoad()
  {
  }


  
}
