// Stand-in for the host framework: a rich-text control; its text shows links as <a href="LINK">.
package freelance.plus.controls;

import freelance.cControl;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;

import jsolution.Xtext.cXDocCell;
import jsolution.Xtext.cXDocRoot;

public class cRichText extends JComponent implements cControl {
  public cXDocRoot c=new cXDocRoot();

  public String getText() {
    String s="",link=null;
    for(cXDocCell cell:c.cells) {
      if(!Objects.equals(cell.link,link)) {
        if(link!=null) s+="</a>";
        link=cell.link;
        if(link!=null) s+="<a href=\""+link+"\">";
      }
      s+=cell.ch;
    }
    return link!=null?s+"</a>":s;
  }

  public void setText(String s) {
    if(s==null) s="";
    c=new cXDocRoot();
    Matcher m=Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>").matcher(s);
    int end=0;
    while(m.find()) {
      c.cursorPaste(s.substring(end,m.start()));
      c.cursorPaste(m.group(2));
      for(int i=c.cursor-m.group(2).length();i<c.cursor;i++) c.cells.get(i).link=m.group(1);
      end=m.end();
    }
    c.cursorPaste(s.substring(end));
  }
}
