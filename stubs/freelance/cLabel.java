// Stand-in for the host framework: a label.
package freelance;

import javax.swing.JLabel;

public class cLabel extends JLabel implements cControl {
}
