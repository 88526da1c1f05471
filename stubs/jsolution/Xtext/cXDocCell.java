// Stand-in for the host framework: one character of a rich-text document and its link.
package jsolution.Xtext;

public class cXDocCell {
  public char ch;
  public String link;

  cXDocCell(char ch) { this.ch=ch; }
}
