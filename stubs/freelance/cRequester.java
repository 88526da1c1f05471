// Stand-in for the host framework: the server's reply to a save.
package freelance;

public class cRequester {
  public String readData;
}
