/*
 * Drives the editing form for AB_EVENT rows. An empty ID starts a new event and any other ID
 * reloads that row; both paths refill the ID option list.
 */
package activeBase;

import freelance.cApplet;
import freelance.cEdit;
import freelance.cMenu;
import freelance.cRequester;
import freelance.cUniEval;
import freelance.cWFXForm;

public class fAB_EVENT extends cUniEval {

  public void onNew()
  {
    super.onNew();
    popIDs();
  }


  /**
   * Joins every AB_EVENT id with ~ and uses the result as both labels and values.
   */
  public void popIDs()
  {
    String s=null;
    sql.SqlImmeRows("SELECT ID FROM AB_EVENT ORDER BY ID",1,-1);
    while(sql.result()) {
      if(s==null) s=sql.SqlImmeNext();
      else s+="~"+sql.SqlImmeNext();
      sql.fetchNext();
    }
    ((cEdit)getControl("ID")).setSelectOptions(s,s);
  
  }

  public void onLoad()
  {
    super.onLoad();
    int id=getInt("ID");
    ((cWFXForm)form).refreshWithCondition("ID="+id);
    popIDs();
  }


  public boolean onMenu(cMenu menu)
  {
    switch(menu.menuId) {
      // Saves with _DEL set to A, so onSaveOk blanks ID instead of taking the returned id. The
      // form is cleared only when the save succeeds.
      case 15:
        if(applet.yesNo("stdconfirm|delete")) {
          setText("_DEL","A");
          boolean b=form.save();
          setText("_DEL","");
          if(b) form.clear();
        }
        return true;
    }
    return false;
  }

  public void onSaveOk(cRequester req)
  {
    if(!"A".equals(getText("_DEL")))
      setText("ID",req.readData);
    else
      setText("ID","");
  }



  public boolean onValidate(String s) {
    if(!super.onValidate(s)) return false;
    if(s.equals("ID")) {
      if(cApplet.nullStr(getText()))
        onNew();
      else onLoad();
    }
    return true;
  }


}
