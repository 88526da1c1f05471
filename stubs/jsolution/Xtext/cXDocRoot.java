// Stand-in for the host framework: a rich-text document, a cell a character, with a cursor and
// a block of cells blockStart..blockEnd-1 (none when they are equal).
package jsolution.Xtext;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class cXDocRoot {
  public static final String linkSeparator="|";
  public List<cXDocCell> cells=new ArrayList<>();
  public int cursor,blockStart,blockEnd;

  public void cursorPaste(String s) {
    for(char ch:s.toCharArray()) cells.add(cursor++,new cXDocCell(ch));
    blockStart=blockEnd=cursor;
  }

  // y is -1 when there is no block.
  public Rectangle blockBounds() {
    return new Rectangle(blockStart,blockStart<blockEnd?0:-1,blockEnd-blockStart,1);
  }

  public void setSelectProperty(String link) {
    for(int i=blockStart;i<blockEnd;i++) cells.get(i).link=link;
  }

  // The cell at the cursor, the last one when the cursor is at the end.
  public cXDocCell getCurrent() {
    return cells.isEmpty()?null:cells.get(Math.min(cursor,cells.size()-1));
  }
}
