// Stand-in for the host framework: the rows of a browse, one of them current.
package freelance;

import java.util.Arrays;
import java.util.List;

public class cBrowse {
  cApplet applet;
  List<String[]> rows; // the column names, then the rows
  int current=1;

  cBrowse(cApplet applet,List<String[]> rows) {
    this.applet=applet;
    this.rows=rows;
  }

  // Opens form and types the current row's col into its field.
  public void openWFX(String form,String col,String field) {
    String s=rows.get(current)[Arrays.asList(rows.get(0)).indexOf(col)];
    applet.wfx(form);
    applet.type(field,s);
  }
}
