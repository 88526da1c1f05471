// Stand-in for the host framework: a form built from its view, saved to its table.
package freelance;

import freelance.plus.controls.cRichText;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class cWFXForm extends JPanel implements cForm {
  cApplet applet;
  cUniEval eval;
  String evalName,table,browseName;
  cControl focused;
  boolean modified;

  // Reads the view: "eval CLASS", "table TABLE", "browse CLASS" and "KIND NAME NAME ..." lines.
  cWFXForm(cApplet applet,String name) {
    this.applet=applet;
    for(String l:applet.resource(name+".view").toArray(String[]::new)) {
      String[] w=l.trim().split(" +");
      if(w[0].equals("eval")) evalName=w[1];
      else if(w[0].equals("table")) table=w[1];
      else if(w[0].equals("browse")) browseName=w[1];
      else for(int i=1;i<w.length;i++) {
        JComponent c=w[0].equals("edit")?new cEdit():w[0].equals("label")?new cLabel():w[0].equals("check")?new cCheckBox():w[0].equals("rich")?new cRichText():new cButton();
        c.setName(w[i]);
        add(c);
      }
    }
  }

  public cControl getLastFocusedItem() { return focused; }

  public boolean checkModifyAndSave() { return !modified || save(); }

  public void close(boolean ask) { applet.windows.remove(eval); }

  public void clear() {
    for(Component c:getComponents()) ((cControl)c).setText("");
    eval.onNew();
    modified=false;
  }

  public void refreshWithCondition(String cond) {
    List<String[]> r=cSql.rows("SELECT * FROM "+table+" WHERE "+cond);
    for(int i=0;r.size()>1 && i<r.get(0).length;i++)
      if(eval.getControl(r.get(0)[i])!=null) eval.setText(r.get(0)[i],r.get(1)[i]);
    modified=false;
  }

  // _DEL "A" deletes; an empty ID inserts; else updates the table's columns that have a control.
  public boolean save() {
    if(eval.onCustomSave()) return true;
    try {
      String id=eval.getText("ID");
      if("A".equals(eval.getText("_DEL"))) cSql.exec("DELETE FROM "+table+" WHERE ID=?",id);
      else {
        List<String> cols=new ArrayList<>();
        List<Object> values=new ArrayList<>();
        for(String c:cSql.rows("SELECT * FROM "+table+" WHERE 1=0").get(0))
          if(!c.equals("ID") && eval.getControl(c)!=null) {
            String v=eval.getText(c);
            cols.add(c);
            values.add(v.isEmpty()?null:v);
          }
        if(cApplet.nullStr(id))
          id=cSql.exec("INSERT INTO "+table+" ("+String.join(",",cols)+") VALUES ("+String.join(",",Collections.nCopies(cols.size(),"?"))+")",values.toArray());
        else {
          values.add(id);
          cSql.exec("UPDATE "+table+" SET "+String.join("=?,",cols)+"=? WHERE ID=?",values.toArray());
        }
      }
      cRequester req=new cRequester();
      req.readData=id;
      eval.onSaveOk(req);
      modified=false;
      return true;
    } catch(RuntimeException e) {
      applet.out.println("save failed: "+e.getMessage());
      return false;
    }
  }
}
