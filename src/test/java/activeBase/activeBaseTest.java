/*
 * Runs the activeBase module through scripted command lines and checks what it prints. start
 * builds a cApplet on a new H2 in-memory URL for each call, reading the given lines and printing
 * into out. run clears out, processes all lines and returns the captured text, which each test
 * checks with contains, endsWith or matches. periodRules alone calls fAB_ACTION's p2s and s2p
 * directly.
 */
package activeBase;

import static org.junit.Assert.*;

import freelance.cApplet;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.sql.SQLException;

import jsolution.Xtext.cXDocRoot;

import org.junit.Test;

// Each test types its lines into the start, on a fresh in-memory database.
public class activeBaseTest {
  /**
   * Static so that the count survives JUnit's fresh instance for each test; each start takes the
   * next value, giving every applet its own database.
   */
  static int db;
  ByteArrayOutputStream out=new ByteArrayOutputStream();
  static final String ACTION="open ab_action\nset NAME Backup\nset XMODULE _abexec.xr\nset EVENT_ID 1\nset _PV1 /bin/bk\nset _PV2 out\nset _OKHIDE 1\nsave";
  /**
   * Cells 8 up to, but not including, 14 of the body are the word report; menu -1 then opens the
   * link form over them.
   */
  static final String LINK="open ab_action\nset _OKBODY Nightly report ready\nselect _OKBODY 8 14\nmenu -1";

  cApplet start(String... lines) throws SQLException {
    return new cApplet("activeBase","jdbc:h2:mem:t"+db++,new BufferedReader(new StringReader(String.join("\n",lines))),new PrintStream(out));
  }

  String run(String... lines) throws SQLException {
    out.reset();
    start(lines).run();
    return out.toString();
  }

  @Test public void maintainEvents() throws SQLException {
    // Saves two events, reloads event 1 by typing its ID, renames and saves it, then answers menu
    // 15's prompt with n and later with y.
    String o=run("open ab_event","set NAME Month end","save","show","set ID","set NAME Payroll","save","show",
      "set ID 1","show","set NAME Month close","save","menu 15","n","set ID 1","show","menu 15","y","show");
    assertTrue(o.contains("saved\nID=1\nNAME=Month end\n"));
    assertTrue(o.contains("saved\nID=2  [1=1]\nNAME=Payroll\n"));
    assertTrue(o.contains("ID=1  [1=1, 2=2]\nNAME=Month end\n"));
    assertTrue(o.contains("(y/n)?\nID=1  [1=1, 2=2]\nNAME=Month close\n"));
    // After y, event 1 is gone from the ID options and the form is left empty.
    assertTrue(o.endsWith("(y/n)?\nID=  [2=2]\nNAME=\n_DEL=\n"));
  }

  @Test public void browseEvents() throws SQLException {
    // row 2 picks the second listed record, B, and menu 32 opens it in the event form.
    String o=run("open ab_event","set NAME A","save","set ID","set NAME B","save","browse ab_event","row 2","menu 32","show");
    assertTrue(o.contains("1: 1 | A\n2: 2 | B\nID=2  [1=1, 2=2]\nNAME=B\n"));
  }

  @Test public void maintainActions() throws SQLException {
    String o=run("open ab_event","set NAME Month end","save","open ab_action","show");
    assertTrue(o.matches("(?s).*EVENT_ID=  \\[Month end=1\\]\n_AT_TIME=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*_PAUSE=0\n.*"));
    // Edits action 1 without saving and declines menu 15, so the reload brings back the stored
    // values; accepting removes the action.
    o=run(ACTION,"set NAME x","set _PV1","set _OKHIDE 0","menu 15","n","set ID 1","show","menu 15","y","set ID 1","show");
    assertTrue(o.contains("ID=1  [1=1]\nNAME=Backup\nXMODULE=_abexec.xr\nEVENT_ID=1"));
    assertTrue(o.contains("_PV1=/bin/bk\nS__PV2=Target file <optional>\n_PV2=out\n"));
    assertTrue(o.contains("_OKHIDE=1"));
    assertTrue(o.contains("ID=1\nNAME=\nXMODULE=\n"));
  }

  @Test public void period() throws SQLException {
    // After the save, the typed _PM of 9 is replaced when ID 1 reloads, now written with four
    // fields.
    String o=run("open ab_action","set _PM 1:1:1:0","show","set _PM","show","set _PM 1:1:0","show","save","set _PM 9","set ID 1","show");
    assertTrue(o.contains("_PERIOD_MINUTES=2001500\n"));
    assertTrue(o.contains("_PM=\n_PERIOD_MINUTES=0\n"));
    assertTrue(o.contains("_PM=1:1:0\n_PERIOD_MINUTES=1500\n"));
    assertTrue(o.contains("_PM=0:1:1:0\n_PERIOD_MINUTES=1500\n"));
  }

  @Test public void periodRules() {
    fAB_ACTION f=new fAB_ACTION();
    assertEquals("1:1:1:0",f.p2s(2001500));
    assertEquals("0:0:2:5",f.p2s(125));
    assertEquals(2001500,f.s2p("1:1:1:0"));
    // The expected numbers agree with days, hours and minutes: 1:1:0 is 1440+60+0=1500, 0:0:2:5 is
    // 2×60+5=125, and a lone 2 is 2×1440=2880.
    assertEquals(1500,f.s2p("1:1:0"));
    assertEquals(1500,f.s2p("1:1"));
    assertEquals(2880,f.s2p("2"));
    assertEquals(0,f.s2p(""));
  }

  @Test public void moduleParameters() throws SQLException {
    String o=run("open ab_action","set XMODULE _abexec.xr","show");
    // Choosing a module relabels the S__PV fields with its own prompts and shows only the
    // parameter fields it uses.
    assertTrue(o.contains("S__PV1=Executable path\n_PV1=\nS__PV2=Target file <optional>\n_PV2=\nS__PV3=Startup directory\n_PV3=\nS__PV4=Parameters for executable\n_PV4=\nG_EXEC"));
    assertTrue(run("open ab_action","set XMODULE _abx.xr","show").contains("S__PV1=X module path\n_PV1=\nG_EXEC"));
    assertFalse(run("open ab_action","set XMODULE _abmail.xr","show").contains("PV"));
    assertTrue(run("open ab_action","set XMODULE _abwro.xr","show").contains("S__PV1=WRO file\n_PV1=\nS__PV2=Target file <optional>\n"));
    o=run("open ab_action","set XMODULE _abhp.xr","show");
    assertTrue(o.contains("S__PV1=HP file\n") && o.contains("S__PV10=Parameter8=Value8\n_PV10=\nG_EXEC"));
    o=run("open ab_action","set XMODULE _abexec.xr","set XMODULE other.xr","show");
    assertTrue(o.contains("S__PV1=Parameter 1\n") && o.contains("S__PV10=Parameter 10\n_PV10=\nG_EXEC"));
    // A has no time, B has one, and C is a batch action with none; only A is offered, both plainly
    // and with the (!) prefix.
    o=run("open ab_action","set NAME A","set _AT_TIME","save","set ID","set NAME B","set _AT_TIME 2026-01-01 10:00:00","save",
      "set ID","set NAME C","set _AT_TIME","set XMODULE _abbatch.xr","save","set ID 3","show");
    assertTrue(o.contains("G_PARAM=Parameters: use action id's. Prefix (!) means"));
    assertTrue(o.contains("_PV10=  [None=, 1 - A//:iNext=1, (!)1 - A//:iUseClose=!1]\n"));
  }

  @Test public void batchListRules() throws SQLException {
    String o=run("open ab_action","set XMODULE _abbatch.xr","show","set NAME A","set _AT_TIME","save","set ID",
      "set XMODULE _abbatch.xr","set XMODULE _abwro.xr","show");
    assertTrue(o.contains("S__PV1=Action#\n_PV1=\n"));
    assertTrue(o.contains("S__PV1=WRO file\n_PV1=\n"));
  }

  @Test public void testRun() throws SQLException {
    // Pressing PB_TEST on the unsaved action stores it, since ID 1 later reloads NAME T, and
    // requests the X document with action=1.
    String o=run("open ab_action","set NAME T","set XMODULE _abx.xr","press PB_TEST","set ID 1","show");
    assertTrue(o.contains("X document x Name=_abx;NO_STATUS=A;test=1;action=1; -> __stdout\nID=1  [1=1]\nNAME=T\n"));
  }

  @Test public void browseActions() throws SQLException {
    String o=run(ACTION,"set ID","set NAME Second","save","browse ab_action","row 2","menu 32","show");
    assertTrue(o.contains("\n2: 2 | Second | _abexec.xr |") && o.contains("ID=2  [1=1, 2=2]\nNAME=Second\n"));
  }

  @Test public void sectionPlaceholder() throws SQLException {
    // An empty block at cell 6 makes PB_SECTION insert the marker between Hello and team.
    String o=run("open ab_action","set _OKBODY Hello team","select _OKBODY 6 6","press PB_SECTION","show");
    assertTrue(o.contains("_OKBODY=Hello <font color=#aaaadd><b>{:section_name}</b></font> team\n"));
  }

  @Test public void richLink() throws SQLException {
    String link="<a href=\"http://example.org/r"+cXDocRoot.linkSeparator+"_blank\">report</a>";
    // Saves the link form and closes it, saves the action, overwrites the body and reloads it,
    // then opens the link form again from inside the link.
    String o=run(LINK,"show","set SPEC http://example.org/r","set PLUS _blank","save","close","show",
      "save","set _OKBODY plain","set ID 1","show","select _OKBODY 9 9","menu -1","show");
    assertTrue(o.contains("SPEC=\nSPLUS=target\nPLUS=\n"));
    assertTrue(o.contains("_OKBODY=Nightly "+link+" ready\nPB_SECTION"));
    assertTrue(o.contains("ID=1  [1=1]\nNAME=\n") && o.lastIndexOf("_OKBODY=Nightly "+link)>o.indexOf("ID=1  [1=1]"));
    // Reopened on a linked cell, SPEC holds the whole stored href and PLUS stays empty.
    assertTrue(o.endsWith("SPEC=http://example.org/r"+cXDocRoot.linkSeparator+"_blank\nSPLUS=target\nPLUS=\n"));
  }

  @Test public void richLinkBranches() throws SQLException {
    // With no block, the link lands on the single cell at the cursor, b, and without PLUS the href
    // is SPEC alone.
    assertTrue(run("open ab_action","set _OKBODY abc","select _OKBODY 1 1","menu -1","set SPEC L","save","close","show").contains("_OKBODY=a<a href=\"L\">b</a>c\n"));
    assertTrue(run(LINK,"save","close","show").contains("_OKBODY=Nightly report ready\n"));
    assertTrue(run("open ab_event","menu -1").endsWith("menu -1: not taken\n"));
    assertTrue(run("open ab_action","set NAME x","menu -1","show").contains("ID=\nNAME=x\n"));
    // Opened with no rich text behind it, the link form closes itself, leaving the event form on
    // top.
    assertTrue(run("open ab_event","set NAME x","open g_richlink","show").endsWith("NAME=x\n_DEL=\n"));
    out.reset();
    // No lines are given, so only the command calls below act; disabling the last focused control
    // leaves the action form on top after menu -1.
    cApplet a=start();
    a.command("open ab_action");
    ((Component)a.getFocusedForm().getLastFocusedItem()).setEnabled(false);
    a.command("menu -1");
    a.command("show");
    assertTrue(out.toString().startsWith("ID=\n"));
  }
}
