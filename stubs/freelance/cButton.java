// Stand-in for the host framework: a button; pressing it validates it on its form.
package freelance;

import javax.swing.JButton;

public class cButton extends JButton implements cControl {
}
