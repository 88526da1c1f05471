/*
 * Menu handler where command 32 opens the ab_event form keyed by ID and other commands go to the
 * base class.
 */
package activeBase;

import freelance.cMenu;
import freelance.cUniEval;

public class tAB_EVENT extends cUniEval {

  public void onCreate(String po)
  { super.onCreate(po);
    if(!inForm()) return;
  }

  public boolean onMenu(cMenu menu)
  {
    switch(menu.menuId) {
      case 32:
        browse.openWFX("ab_event","ID","ID");
        return true;

    }
    return super.onMenu(menu);
  }


}
