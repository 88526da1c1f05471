/*
 * Drives the editing form for AB_ACTION rows. Entering an ID loads that row, and an empty ID
 * starts a new one; both refill the ID options and call showParams. showParams relabels, shows or
 * hides the ten _PV parameter fields for the chosen XMODULE file. The period is typed in _PM and
 * stored in _PERIOD_MINUTES, converted by p2s and s2p.
 */
package activeBase;

import freelance.cApplet;
import freelance.cCheckBox;
import freelance.cEdit;
import freelance.cMenu;
import freelance.cRequester;
import freelance.cUniEval;
import freelance.cWFXForm;
import freelance.ctDateTime;
import freelance.plus.controls.cRichText;

import java.awt.Component;
import java.awt.Font;

import jsolution.Xtext.cXDocRoot;

public class fAB_ACTION extends cUniEval {
  /**
   * Weight of the first period field: _PERIOD_MINUTES holds that field times MON_BASE, plus days
   * times 1440, hours times 60, and minutes.
   */
  static final private int MON_BASE=2000000;

  public void onNew()
  {
    super.onNew();
    getControl("ID").setEnabled(true);
    getControl("_AT_TIME").setText(ctDateTime.nowStr());
    getControl("_PAUSE").setText("0");
    popIDs();
    showParams();
    getControl("NAME").doSetFocus();
  
  }


  /**
   * Joins every AB_ACTION id with ~ and uses the result as both labels and values; with no rows
   * the list stays null.
   */
  public void popIDs()
  {
    String s=null;
    sql.SqlImmeRows("SELECT ID FROM AB_ACTION ORDER BY ID",1,-1);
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
    setText("_PM",p2s(getInt("_PERIOD_MINUTES")));
    showParams();
    // Writes each _PV value back after showParams, which may have replaced these fields' option
    // lists.
    for(int i=1;i<=10;i++)
      setText("_PV"+i,getText("_PV"+i));
  }


  public boolean onMenu(cMenu menu)
  {
    switch(menu.menuId) {
      case 15:
        if(applet.yesNo("stdconfirm|delete")) {
          // The _DEL flag goes along with the save and is cleared afterwards; the form is emptied
          // only if the save succeeded.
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
    // A normal save takes the ID returned in req.readData, while a delete leaves ID blank.
    if(!"A".equals(getText("_DEL")))
      setText("ID",req.readData);
    else
      setText("ID","");
  }


  public void onCreate(String po) {
    super.onCreate(po);
    if(inForm()) {
      cCheckBox chk=(cCheckBox)getControl("_OKHIDE");
      chk.setTextValues("1","0");

      getControl("G_EXEC").setFont(cApplet.createBoldFont(((Component)getControl("G_EXEC")).getFont()));
      getControl("G_LASTRES").setFont(cApplet.createBoldFont(((Component)getControl("G_LASTRES")).getFont()));
      getControl("G_PARAM").setFont(cApplet.createBoldFont(((Component)getControl("G_PARAM")).getFont()));

      ((cEdit)getControl("EVENT_ID")).setSelectOptionsFromSQL("SELECT NAME,ID FROM AB_EVENT ORDER BY NAME");
      getControl("_ERRORTEXT").setFont(cApplet.createFont(((Component)form).getFont().getName(),Font.PLAIN,10));
    }
  }


  public boolean onValidate(String s) {
    if(!super.onValidate(s)) return false;
    if(s.equals("ID")) {
      if(cApplet.nullStr(getText()))
        onNew();
      else onLoad();
    } else if(s.equals("_PM")) {
      setInt("_PERIOD_MINUTES",s2p(getText()));

    } else if(s.equals("PB_TEST")) {
      // Saves pending changes first and runs the module only when checkModifyAndSave returns true.
      if(form.checkModifyAndSave())
        runX(getText("XMODULE"));
    } else if(s.equals("XMODULE") || s.equals("EVENT_ID")) {
      showParams();
    } else if(s.equals("PB_SECTION")) {
      cXDocRoot root=(cXDocRoot)((cRichText)getControl("_OKBODY")).c;
      root.cursorPaste("<font color=#aaaadd><b>{:section_name}</b></font> ");
    }
    return true;
  }

  /**
   * Splits minutes by repeated division. For example, 2001500 gives first field 1 with remainder
   * 1500, which gives 1 day with remainder 60, which gives 1 hour: 1:1:1:0.
   */
  public String p2s(int p) {
    String mon=p/MON_BASE+"";
    p-=(p/MON_BASE)*MON_BASE;
    String day=p/1440+"";
    p-=(p/1440)*1440;
    String hour=p/60+"";
    p-=(p/60)*60;
    String min=p+"";
    return mon+":"+day+":"+hour+":"+min;

  }

  /**
   * Inverse of p2s. Four or more fields read as first:day:hour:minute, so 1:1:1:0 gives
   * 2000000+1440+60 = 2001500. Fewer fields start at day, so 1:30 gives 1440+1800 = 3240. An empty
   * string gives 0.
   */
  public int s2p(String s) {
    if(cApplet.nullStr(s)) return 0;
    int offs=0;
    int p=0;
    String[] t=cApplet.strTokenize(s,":");
    if(t.length<4) {
      offs=0;
      p=0;
    } else {
      offs=1;
      p+=MON_BASE*cApplet.string2int(t[0]);
    }

    if(t==null) return 0;
    p+=1440*cApplet.string2int(t[0+offs]);
    if(t.length<2) return p;
    p+=60*cApplet.string2int(t[1+offs]);
    if(t.length<3) return p;
    p+=cApplet.string2int(t[2+offs]);
    return p;
  }

  public void runX(String xMod) {
    // Drops the last three characters, so _abx.xr becomes _abx, and opens it with test=1 and the
    // current action ID, sending output to __stdout.
    String modName=xMod.substring(0,xMod.length()-3);
    
    applet.openFastXDocumentIn("x",
    par("Name",modName)+par("NO_STATUS","A")+par("test","1")+par("action",getText("ID")),"__stdout");
  }

  public void setVisList(String list,boolean b) {
    String[] s=cApplet.strTokenize(list,",");
    for(int i=0;i<s.length;i++)
      ((Component)getControl(s[i])).setVisible(b);
  }
  
  public void setLabelList(String list) {
    String[] s=cApplet.strTokenize(list,",");
    for(int i=1;i<=s.length;i++)
      getControl("S__PV"+i).setText(s[i-1]);
  }
  
  public void setDefaultLabels() {
    for(int i=1;i<=10;i++)
      getControl("S__PV"+i).setText("Parameter "+i);
  }
  
  /**
   * Shows or hides the first last pairs of S__PVi and _PVi and leaves the others untouched.
   */
  public void showParams(int last,boolean b) {
    String list=null; 
    for(int i=1;i<=last;i++) 
      if(list==null) list="S__PV"+i+",_PV"+i;
      else list+=",S__PV"+i+",_PV"+i;
    
    setVisList(list,b);
  }
  
  /**
   * Also resets the caption and clears every option list, so each showParams call starts from
   * plain fields.
   */
  public void showAllParams(boolean b) {
    setText("G_PARAM","Parameters");
    showParams(10,b);
    clearActionLists();
  }

  public void clearActionLists() {
    for(int i=1;i<=10;i++) {
      ((cEdit)getControl("_PV"+i)).setSelectOptions(null,null);
      ((cEdit)getControl("_PV"+i)).repaint();
    }
  }



  /**
   * Gives all ten _PV fields the same choices: every other action whose _AT_TIME is null. With ids
   * 3 and 5, the values are ~3~5~!3~!5. The first choice is an empty value labelled None, and the
   * (!) labels go with the ! values. With no such action, both lists stay null.
   */
  public void setActionListsForBatch() {
    String lids=null; 
    String ll=null; 
    
    String llF=null; 
    String idsF=null; 
       
    int id=getInt("ID");
    
    String p="SELECT ID,NAME FROM AB_ACTION WHERE ID<>"+id+" AND _AT_TIME IS NULL ORDER BY 1";
    this.sql.SqlImmeRows(p,2,-1);
    while(this.sql.result()) {
      String lId=this.sql.SqlImmeNext();
      String lName=this.sql.SqlImmeNext();
      if(lids==null) {
        lids=lId;
        ll=lId+" - "+lName+"//:iNext";
        idsF="!"+lId;
        llF="(!)"+lId+" - "+lName+"//:iUseClose";
      } else  {
        lids=lids+"~"+lId;
        ll=ll+"~"+lId+" - "+lName+"//:iNext";
        idsF=idsF+"~!"+lId;
        llF=llF+"~(!)"+lId+" - "+lName+"//:iUseClose";
      }
      this.sql.fetchNext();
    }
    
    if(lids!=null) {
      lids=lids+"~"+idsF;
      ll=ll+"~"+llF;
    }
    
    if(lids!=null) {
      lids="~"+lids;
      ll="None~"+ll;
    }
    


    for(int i=1;i<=10;i++) {
      ((cEdit)getControl("_PV"+i)).setSelectOptions(ll,lids);
      ((cEdit)getControl("_PV"+i)).repaint();
    }
    
    
  }

  /**
   * Each branch starts from all ten fields shown with cleared lists. Branches that hide them all
   * then reshow only the first few. _abmail leaves every parameter hidden, and unknown modules get
   * generic labels.
   */
  public void showParams() {
    String m=getText("XMODULE");
    showAllParams(true);
    
    if("_abwro.xr".equals(m)) { 
      setLabelList("WRO file,Target file <optional>,Parameter1=Value1,Parameter2=Value2,Parameter3=Value3,Parameter4=Value4,Parameter5=Value5,Parameter6=Value6,Parameter7=Value7,Parameter8=Value8");
    } else if("_abhp.xr".equals(m)) { 
      setLabelList("HP file,Target file <optional>,Parameter1=Value1,Parameter2=Value2,Parameter3=Value3,Parameter4=Value4,Parameter5=Value5,Parameter6=Value6,Parameter7=Value7,Parameter8=Value8");
    } else if("_abbatch.xr".equals(m)) { 
      setLabelList("Action#,Action#,Action#,Action#,Action#,Action#,Action#,Action#,Action#,Action#");
      setText("G_PARAM","Parameters: use action id's. Prefix (!) means that action will perform even if any of previous actions fail.");
      setActionListsForBatch();
    } else if("_abexec.xr".equals(m)) { 
      showAllParams(false);
      showParams(4,true);
      setLabelList("Executable path,Target file <optional>,Startup directory,Parameters for executable");
    } else if("_abx.xr".equals(m)) { 
      showAllParams(false);
      showParams(1,true);
      setLabelList("X module path");      
    } else if("_abmail.xr".equals(m)) { 
      showAllParams(false);
    } else {
      showAllParams(true);      
      setDefaultLabels();
    }
  }

}
