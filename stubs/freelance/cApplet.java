// Stand-in for the host framework: the host program. It opens the database, runs the module's
// schema, loads the module evaluator and then reads typed commands, one a line (see README.md).
package freelance;

import freelance.plus.controls.cRichText;

import java.awt.Component;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.stream.Stream;

import javax.swing.JPanel;

import jsolution.Xtext.cXDocRoot;

public class cApplet {
  String module;
  BufferedReader in;
  PrintStream out;
  cUniEval moduleEval;
  List<cUniEval> windows=new ArrayList<>(); // the open forms and browses, the focused one last

  public static void main(String[] args) throws SQLException {
    new cApplet(args[0],System.getProperty("db.url","jdbc:h2:./activeBase"),new BufferedReader(new InputStreamReader(System.in)),System.out).run();
  }

  public cApplet(String module,String url,BufferedReader in,PrintStream out) throws SQLException {
    this.module=module;
    this.in=in;
    this.out=out;
    cSql.con=DriverManager.getConnection(url);
    for(String s:resource("schema.sql").reduce("",(a,b)->a+"\n"+b).split(";"))
      if(!s.isBlank()) cSql.exec(s);
    moduleEval=eval("c"+module+"Eval");
    moduleEval.onLoad();
  }

  public void run() {
    for(String l=line();l!=null;l=line())
      try {
        command(l);
      } catch(RuntimeException e) {
        out.println("error: "+e);
      }
  }

  public void command(String line) {
    String[] w=line.split(" ",3);
    cUniEval top=top();
    switch(w[0]) {
      case "open": wfx(w[1]); break;
      case "browse":
        cWFXForm view=new cWFXForm(this,w[1]);
        cUniEval e=eval(view.browseName);
        e.browse=new cBrowse(this,cSql.rows("SELECT * FROM "+view.table+" ORDER BY 1"));
        windows.add(e);
        e.onCreate(w[1]);
        for(int i=1;i<e.browse.rows.size();i++) out.println(i+": "+String.join(" | ",e.browse.rows.get(i)));
        break;
      case "row": top.browse.current=Integer.parseInt(w[1]); break;
      case "set": type(w[1],w.length>2?w[2]:""); break;
      case "press": type(w[1],null); break;
      case "select":
        cControl c=top.getControl(w[1]);
        cXDocRoot root=((cRichText)c).c;
        root.cursor=root.blockStart=Integer.parseInt(w[2].split(" ")[0]);
        root.blockEnd=Integer.parseInt(w[2].split(" ")[1]);
        c.doSetFocus();
        break;
      case "menu":
        cMenu m=new cMenu(Integer.parseInt(w[1]));
        if((top==null || !top.onMenu(m)) && !moduleEval.onMenu(m)) out.println("menu "+m.menuId+": not taken");
        break;
      case "save": if(top.form.save()) out.println("saved"); break;
      case "close": windows.remove(top); break;
      case "show":
        for(Component x:((JPanel)top.form).getComponents())
          if(x.isVisible()) out.println(x.getName()+"="+((cControl)x).getText()+(x instanceof cEdit?((cEdit)x).options():""));
        break;
      default: out.println("unknown command: "+w[0]);
    }
  }

  // Types s into the focused form's control name (s null: presses it), focuses it and validates it.
  void type(String name,String s) {
    cUniEval e=top();
    cControl c=e.getControl(name);
    if(s!=null) {
      c.setText(s);
      ((cWFXForm)e.form).modified=true;
    }
    c.doSetFocus();
    e.onValidate(name);
  }

  cUniEval eval(String name) {
    try {
      cUniEval e=(cUniEval)Class.forName(module+"."+name).getDeclaredConstructor().newInstance();
      e.applet=e.desktop=this;
      return e;
    } catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
  }

  // The lines of one of the module's resources.
  Stream<String> resource(String name) {
    return new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/"+module+"/"+name))).lines();
  }

  String line() {
    try {
      return in.readLine();
    } catch(IOException e) { return null; }
  }

  // Opens a form: its evaluator's onCreate, then onNew unless the form closed itself.
  public void wfx(String name) {
    cWFXForm f=new cWFXForm(this,name);
    cUniEval e=eval(f.evalName);
    e.form=f;
    f.eval=e;
    windows.add(e);
    e.onCreate(name);
    if(windows.contains(e)) e.onNew();
  }

  cUniEval top() { return windows.isEmpty()?null:windows.get(windows.size()-1); }

  public cForm getFocusedForm() { return top()==null?null:top().form; }

  public boolean yesNo(String key) {
    out.println(key+" (y/n)?");
    return "y".equals(line());
  }

  // The host's server would run the X document; the stand-in prints the request.
  public void openFastXDocumentIn(String kind,String params,String target) {
    out.println("X document "+kind+" "+params+" -> "+target);
  }

  public static boolean nullStr(String s) { return s==null || s.trim().isEmpty(); }

  public static String[] strTokenize(String s,String delim) {
    StringTokenizer t=new StringTokenizer(s,delim);
    String[] a=new String[t.countTokens()];
    for(int i=0;i<a.length;i++) a[i]=t.nextToken();
    return a;
  }

  public static int string2int(String s) {
    try {
      return Integer.parseInt(s.trim());
    } catch(RuntimeException e) { return 0; }
  }

  public static Font createBoldFont(Font f) { return f.deriveFont(Font.BOLD); }

  public static Font createFont(String name,int style,int size) { return new Font(name,style,size); }
}
