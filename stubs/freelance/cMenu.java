// Stand-in for the host framework: a menu item.
package freelance;

public class cMenu {
  public int menuId;

  public cMenu(int menuId) { this.menuId=menuId; }
}
