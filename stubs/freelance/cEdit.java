// Stand-in for the host framework: an edit with optional select options ("~"-separated).
package freelance;

import javax.swing.JTextField;

public class cEdit extends JTextField implements cControl {
  String labels,values;

  public void setSelectOptions(String labels,String values) {
    this.labels=labels;
    this.values=values;
  }

  // The query's first column gives the labels, the second the values.
  public void setSelectOptionsFromSQL(String query) {
    cSql sql=new cSql();
    String l=null,v=null;
    for(sql.SqlImmeRows(query,2,-1);sql.result();sql.fetchNext()) {
      l=l==null?sql.SqlImmeNext():l+"~"+sql.SqlImmeNext();
      v=v==null?sql.SqlImmeNext():v+"~"+sql.SqlImmeNext();
    }
    setSelectOptions(l,v);
  }

  String options() {
    if(values==null) return "";
    String[] l=labels.split("~",-1),v=values.split("~",-1);
    String s="";
    for(int i=0;i<v.length;i++) s+=(i>0?", ":"")+l[i]+"="+v[i];
    return "  ["+s+"]";
  }
}
