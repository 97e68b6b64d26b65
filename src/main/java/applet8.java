/*
 * Runs a shop game applet: the user clicks up to two priced items, takes out up to ten one-euro
 * coins, changes coins into smaller ones or drops them in a bin, and pays when the coins still
 * held match the shown prices. init reads six prices from applet parameters and only then builds
 * MainPanel. MainPanel places every control at fixed pixel positions and holds all shared state:
 * item positions and statuses, the two cashier slots and the three coin arrays. Items and coins
 * are DraggableItem and DraggableMoney panels that check on mouse release whether their centre
 * lies inside a target rectangle, then call back into MainPanel through applet.main. Clicking an
 * item shows its price, pay marks shown items as paid and makes them draggable, dropping one in
 * the basket takes it out of play, and reset restores the starting state.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigInteger;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Holds the six item prices and the MainPanel that both draggable classes reach through the
 * package-visible main field, so main must be set before any mouse handler runs.
 */
public class applet8 extends JApplet {
    MainPanel main;
    /**
     * These defaults are overwritten in init, so they only matter if MainPanel were built without
     * init running first.
     */
    float item1 = 3.4f;
    float item2 = 3.4f;
    float item3 = 2.3f;
    float item4 = 5.6f;
    float item5 = 7.6f;
    float item6 = 3.2f;

    public applet8() {
        initComponents();
    }

    public void init() {
        // Each parameter must be present and parse as a float; otherwise parseFloat throws, and
        // main is never created or added.
        item1 = Float.parseFloat(getParameter("Item1"));
        item2 = Float.parseFloat(getParameter("Item2"));
        item3 = Float.parseFloat(getParameter("Item3"));
        item4 = Float.parseFloat(getParameter("Item4"));
        item5 = Float.parseFloat(getParameter("Item5"));
        item6 = Float.parseFloat(getParameter("Item6"));
        // Built after all six prices are read, because initBoxes copies item1 to item6 into
        // item_prices once, at construction.
        main = new MainPanel(this);
        getContentPane().add(main, BorderLayout.CENTER);
    }

    private void initComponents() {
    }

    /**
     * Owns the game state and every on-screen control; draggable items and coins report drops and
     * clicks back to it through InBasket, setPrice, add10Cent, addCent and addTrash.
     */
    static class MainPanel extends JPanel {

        int width;
        int height;
        JTextField initMoney;
        JTextField trash_1euro;
        JTextField trash_10cents;
        JTextField trash_1cent;
        JButton setMoney;
        JButton reset;
        /**
         * Set by setPrice and cleared only by reset, so each slot takes one price per reset even
         * after InBasket blanks its text.
         */
        boolean cashierSet;
        boolean cashier2Set;
        JLabel cashier;
        int cashierX;
        int cashierY;
        int cashierWidth;
        int cashierHeight;
        JLabel cashier2;
        int cashier2X;
        int cashier2Y;
        int cashier2Width;
        int cashier2Height;
        /**
         * Index of the item whose price is in the matching slot, or -1 for none; setPrice uses it
         * to stop one item from filling both slots.
         */
        int cashierItem;
        int cashier2Item;
        /**
         * List of int[5] drop rectangles shared by every DraggableItem, so a change to it affects
         * all items at once.
         */
        Vector basketV;
        int basketX;
        int basketY;
        int basketWidth;
        int basketHeight;
        /**
         * items[i] is {x, y, width, height} for item i; these are the home positions that items
         * return to and are rebuilt at on reset.
         */
        int[][] items;
        // 0 = untouched, 1 = price shown at the cashier, 2 = paid or in the basket
        int[] item_status;
        float[] item_prices;
        DraggableItem[] label_items;
        float num1;
        float num2;
        JLabel euro;
        JLabel cent10;
        JLabel cent;
        int euroX;
        int euroY;
        int euroWidth;
        int euroHeight;
        int cent10X;
        int cent10Y;
        int cent10Width;
        int cent10Height;
        int centX;
        int centY;
        int centWidth;
        int centHeight;
        JLabel trash;
        int trashX;
        int trashY;
        int trashWidth;
        int trashHeight;
        JButton pay;
        /**
         * Each array is null until its coins are first created; coin index also sets stacking
         * order, since a dragged coin carries every active coin of lower index in the same array.
         */
        DraggableMoney[] euros;
        DraggableMoney[] cent10s;
        DraggableMoney[] cents;
        private final applet8 applet;


        public MainPanel(applet8 applet) {
            this.applet = applet;
            width = 600;
            height = 550;
            cashierSet = false;
            cashier2Set = false;
            cashierX = 60;
            cashierY = 315;
            cashierWidth = 40;
            cashierHeight = 20;
            cashier2X = 60;
            cashier2Y = 330;
            cashier2Width = 40;
            cashier2Height = 20;
            cashierItem = -1;
            cashier2Item = -1;
            basketX = 140;
            basketY = 350;
            basketWidth = 120;
            basketHeight = 100;
            num1 = -1.0F;
            num2 = -2.0F;
            euroX = 351;
            euroY = 324;
            euroWidth = 37;
            euroHeight = 73;
            cent10X = 403;
            cent10Y = 324;
            cent10Width = 37;
            cent10Height = 73;
            centX = 455;
            centY = 324;
            centWidth = 37;
            centHeight = 73;
            trashX = 522;
            trashY = 354;
            trashWidth = 72;
            trashHeight = 79;
            setBackground(new Color(102, 102, 255));
            // With no layout manager, every child shows only where its setBounds puts it.
            setLayout(null);
            initBoxes();
        }

        public void initBoxes() {
            // The leading slash makes getResource look from the classpath root rather than this
            // class's package.
            setMoney = new JButton(new ImageIcon(getClass().getResource("/getmoney.jpg")));
            setMoney.setBorder(null);
            setMoney.setBounds(338, 295, 86, 22);
            add(setMoney);
            initMoney = new JTextField("10", 3);
            initMoney.setBorder(null);
            initMoney.setBackground(Color.black);
            initMoney.setForeground(Color.green);
            initMoney.setFont(new Font("Dialog", Font.BOLD, 14));
            initMoney.setBounds(430, 295, 22, 22);
            add(initMoney);
            trash_1euro = new JTextField("0", 3);
            trash_1euro.setBorder(null);
            trash_1euro.setBackground(Color.black);
            trash_1euro.setForeground(Color.green);
            trash_1euro.setFont(new Font("Dialog", Font.BOLD, 13));
            trash_1euro.setBounds(535, 411, 15, 18);
            trash_1euro.setEditable(false);
            add(trash_1euro);
            trash_10cents = new JTextField("0", 3);
            trash_10cents.setBorder(null);
            trash_10cents.setBackground(Color.black);
            trash_10cents.setForeground(Color.green);
            trash_10cents.setFont(new Font("Dialog", Font.BOLD, 13));
            trash_10cents.setBounds(555, 411, 15, 18);
            trash_10cents.setEditable(false);
            add(trash_10cents);
            trash_1cent = new JTextField("0", 3);
            trash_1cent.setBorder(null);
            trash_1cent.setBackground(Color.black);
            trash_1cent.setForeground(Color.green);
            trash_1cent.setFont(new Font("Dialog", Font.BOLD, 13));
            trash_1cent.setBounds(575, 411, 15, 18);
            trash_1cent.setEditable(false);
            add(trash_1cent);
            reset = new JButton(new ImageIcon(getClass().getResource("/reset.jpg")));
            reset.setBorder(null);
            reset.setBounds(0, 430, 107, 20);
            add(reset);
            setMoney.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    setMoneyActionPerformed(evt);
                    // Runs even when setMoneyActionPerformed returns early, so the pay button's
                    // red border is cleared on every click.
                    pay.setBorder(BorderFactory.createEmptyBorder());
                }
            });
            setMoney.addMouseListener(new MouseAdapter() {

                public void mouseEntered(MouseEvent e) {
                    setMoney.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    setMoney.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            });
            reset.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    resetActionPerformed(evt);
                    pay.setBorder(BorderFactory.createEmptyBorder());
                }
            });
            reset.addMouseListener(new MouseAdapter() {

                public void mouseEntered(MouseEvent e) {
                    reset.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    reset.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            });
            trash = new JLabel(new ImageIcon(getClass().getResource("/koumparas.jpg")));
            trash.setBounds(trashX, trashY, trashWidth, trashHeight);
            add(trash);
            pay = new JButton(new ImageIcon(getClass().getResource("/pay.jpg")));
            pay.setBorder(null);
            pay.setBounds(393, 417, 66, 22);
            add(pay);
            pay.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    payActionPerformed(evt);
                    // The red border is set after every pay click, whether or not the amounts
                    // matched.
                    pay.setBorder(BorderFactory.createLineBorder(Color.red));
                }
            });
            pay.addMouseListener(new MouseAdapter() {

                public void mouseEntered(MouseEvent e) {
                    pay.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    pay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            });
            cashier = new JLabel();
            cashier.setForeground(Color.green);
            cashier.setBounds(cashierX, cashierY, cashierWidth, cashierHeight);
            add(cashier);
            cashier2 = new JLabel();
            cashier2.setForeground(Color.green);
            cashier2.setBounds(cashier2X, cashier2Y, cashier2Width, cashier2Height);
            add(cashier2);
            JLabel basket = new JLabel();
            basket.setBounds(basketX, basketY, basketWidth, basketHeight);
            add(basket);
            basketV = new Vector();
            // drop target: {x, y, width, height, target id}
            basketV.add(new int[]{
                basketX, basketY, basketWidth, basketHeight, 0
            });
            // Six items, four ints each; item 5 is narrower and taller (17 by 38) than the others.
            items = new int[6][4];
            item_status = new int[6];
            label_items = new DraggableItem[6];
            items[0][0] = 52;
            items[0][1] = 117;
            items[0][2] = 48;
            items[0][3] = 48;
            items[1][0] = 135;
            items[1][1] = 153;
            items[1][2] = 50;
            items[1][3] = 50;
            items[2][0] = 80;
            items[2][1] = 215;
            items[2][2] = 50;
            items[2][3] = 50;
            items[3][0] = 460;
            items[3][1] = 215;
            items[3][2] = 50;
            items[3][3] = 50;
            items[4][0] = 500;
            items[4][1] = 115;
            items[4][2] = 48;
            items[4][3] = 48;
            items[5][0] = 420;
            items[5][1] = 220;
            items[5][2] = 17;
            items[5][3] = 38;
            item_status[0] = 0;
            item_status[1] = 0;
            item_status[2] = 0;
            item_status[3] = 0;
            item_status[4] = 0;
            item_status[5] = 0;
            // Prices are copied here once; later changes to the applet's item fields are not seen
            // by pay or setPrice.
            item_prices = new float[6];
            item_prices[0] = applet.item1;
            item_prices[1] = applet.item2;
            item_prices[2] = applet.item3;
            item_prices[3] = applet.item4;
            item_prices[4] = applet.item5;
            item_prices[5] = applet.item6;

            // Items start inactive, so they can be clicked to show a price but not dragged until a
            // matching payment makes them active.
            for (int i = 0; i < 6; i++) {
                // The title becomes the icon resource name, item1.gif to item6.gif, and every item
                // gets the same basketV list.
                label_items[i] = new DraggableItem(applet, "item" + (i + 1), i, items[i][0], items[i][1], items[i][2], items[i][3], basketV);
                label_items[i].setActive(false);
                add(label_items[i]);
            }

            // The three outlined columns show where coins of each kind stack; their rectangles are
            // reused as drop targets for changing a coin into smaller ones.
            euro = new JLabel();
            euro.setBorder(new LineBorder(Color.black, 1));
            euro.setBounds(euroX, euroY, euroWidth, euroHeight);
            add(euro);
            cent10 = new JLabel();
            cent10.setBorder(new LineBorder(Color.black, 1));
            cent10.setBounds(cent10X, cent10Y, cent10Width, cent10Height);
            add(cent10);
            cent = new JLabel();
            cent.setBorder(new LineBorder(Color.black, 1));
            cent.setBounds(centX, centY, centWidth, centHeight);
            add(cent);
        }

        /**
         * Marks the item as finished and inactive, then blanks any cashier slot that shows its
         * price.
         */
        public void InBasket(int itemNum) {
            item_status[itemNum] = 2;
            label_items[itemNum].setActive(false);

            // Slots are matched by price text, not item number: with the default prices items 1
            // and 2 both show 3.4, so basketing either one blanks both slots if both are shown.
            if (cashier.getText().equals(String.valueOf(item_prices[itemNum]))) {
                cashier.setText("");
            }

            if (cashier2.getText().equals(String.valueOf(item_prices[itemNum]))) {
                cashier2.setText("");
            }
        }

        /**
         * First click on any item fills slot 1; a click on a different item fills slot 2; further
         * clicks change nothing until reset. Each filled slot sets that item's status to 1.
         */
        public void setPrice(int itemNum) {
            if (!cashierSet) {
                item_status[itemNum] = 1;
                cashier.setText(String.valueOf(item_prices[itemNum]));
                cashierSet = true;
                cashierItem = itemNum;
            } else if (cashierSet && !cashier2Set && itemNum != cashierItem) {
                item_status[itemNum] = 1;
                cashier2.setText(String.valueOf(item_prices[itemNum]));
                cashier2Set = true;
                cashier2Item = itemNum;
            }
        }

        /**
         * Paints the background image over the panel's own background colour before Swing paints
         * the child components on top.
         */
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The image is fetched from the code base on every repaint; getImage returns at once
            // and loads in the background, and passing this as the observer repaints the panel as
            // data arrives.
            Image back_img = applet.getImage(applet.getCodeBase(), "storeapplet_back.jpg");
            g.drawImage(back_img, 0, 0, 600, 450, new Color(102, 102, 255), this);
        }

        /**
         * Creates a stack of one-euro coins from the number typed in initMoney, between 0 and 10
         * inclusive.
         */
        public void setMoneyActionPerformed(ActionEvent evt) {
            if (initMoney.getText().length() == 0) {
                return;
            }

            for (int i = 0; i < initMoney.getText().length(); i++) {
                if (!Character.isDigit(initMoney.getText().charAt(i))) {
                    return;
                }
            }

            // Only digits reach here, so num is never negative. Any amount above 10, however
            // long, is capped at 11 for the refusal below. Zero creates an empty array and still
            // disables the button.
            int num = new BigInteger(initMoney.getText()).min(BigInteger.valueOf(11)).intValue();

            // Shows an error dialog and returns without creating coins or disabling the button.
            if (num > 10) {
                JOptionPane.showMessageDialog(this, "\u0394\u03B5\u03BD \u03BC\u03C0\u03BF\u03C1\u03B5\u03AF\u03C2 \u03BD\u03B1 \u03C0\u03AC\u03C1\u03B5\u03B9\u03C2 \u03C0\u03B5\u03C1\u03B9\u03C3\u03C3\u03BF\u03C4\u03B5\u03C1\u03B1 \u03B1\u03C0\u03CC 10 \u03B5\u03C5\u03C1\u03CE", "\u03A3\u03C6\u03AC\u03BB\u03BC\u03B1", JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                // Reached at most once per reset, because a successful run disables setMoney and
                // only resetMoney enables it again.
                euros = new DraggableMoney[num];

                for (int i = 0; i < num; i++) {
                    // Pushes short stacks down so the last coin sits at the same place: for num =
                    // 3, yOffset = 49 and coins land at y = 373, 380 and 387; for num = 10 they
                    // run from 324 to 387.
                    int yOffset = (10 - num) * 7;
                    Vector targets = new Vector();
                    // Target 0 is the bin rectangle and target 1 the 10-cent column;
                    // DraggableMoney tells the two apart by their order in this list.
                    targets.add(new int[]{trashX, trashY, trashWidth, trashHeight, 0});
                    targets.add(new int[]{cent10X, cent10Y, cent10Width, cent10Height, 1});
                    // Type 1 marks a one-euro coin; addTrash and the change logic read this value.
                    euros[i] = new DraggableMoney(applet, this, "1", i, 1, euroX, euroY + yOffset + i * 7, 35, 7, targets, euros);
                    add(euros[i]);
                    repaint();
                }

                // Disabling stops further clicks from replacing the euros array while coins from
                // it are still on screen.
                setMoney.setEnabled(false);
            }
        }

        /**
         * Order matters: resetMoney hides coins and enables setMoney before the items are rebuilt
         * and the slots, flags and bin counters are cleared.
         */
        public void resetActionPerformed(ActionEvent evt) {
            resetMoney();

            for (int i = 0; i < 6; i++) {
                // Old items are hidden and stopped but stay children of the panel; new ones are
                // added on top.
                label_items[i].Dispose();
            }

            label_items = null;
            label_items = new DraggableItem[6];

            for (int i = 0; i < 6; i++) {
                label_items[i] = new DraggableItem(applet, "item" + (i + 1), i, items[i][0], items[i][1], items[i][2], items[i][3], basketV);
                label_items[i].setActive(false);
                add(label_items[i]);
                // Every item returns to status 0, so any earlier payment or basket drop is
                // forgotten.
                item_status[i] = 0;
            }

            cashier.setText("");
            cashier2.setText("");
            cashierSet = false;
            cashier2Set = false;
            trash_1euro.setText("0");
            trash_1cent.setText("0");
            trash_10cents.setText("0");
            repaint();
        }

        /**
         * Hides every coin in all three arrays and drops the arrays, so the next setMoney starts
         * with empty stacks.
         */
        public void resetMoney() {
            setMoney.setEnabled(true);

            if (euros != null) {
                for (int i = 0; i < euros.length; i++) {
                    euros[i].Dispose();
                }
            }
            if (cent10s != null) {
                for (int i = 0; i < cent10s.length; i++) {
                    cent10s[i].Dispose();
                }
            }
            if (cents != null) {
                for (int i = 0; i < cents.length; i++) {
                    cents[i].Dispose();
                }
            }

            euros = null;
            cent10s = null;
            cents = null;
            cashierItem = -1;
            cashier2Item = -1;
        }

        /**
         * Compares the value of coins still held with the total of the prices shown at the
         * cashier; only an exact match marks those items as paid.
         */
        public void payActionPerformed(ActionEvent evt) {
            int euroCounter = 0;
            int cent10Counter = 0;
            int centCounter = 0;
            System.out.println("PAY");

            // Only active coins count; coins dropped in the bin or changed into smaller ones have
            // been disposed and are inactive.
            if (euros != null) {
                for (int i = 0; i < euros.length; i++) {
                    if (euros[i].isActive()) {
                        euroCounter++;
                    }
                }
            }
            if (cent10s != null) {
                for (int i = 0; i < cent10s.length; i++) {
                    if (cent10s[i].isActive()) {
                        cent10Counter++;
                    }
                }
            }

            if (cents != null) {
                for (int i = 0; i < cents.length; i++) {
                    if (cents[i].isActive()) {
                        centCounter++;
                    }
                }
            }

            // amount still held, in cents
            int num = (euroCounter * 100) + (cent10Counter * 10) + centCounter;
            // num is in cents: 5 euros and 7 ten-cent coins give 570.
            System.out.println("Price: " + num);
            // Holds a sum of whole-cent values, so small totals are exact in a float.
            float final_price = 0.0F;

            for (int i = 0; i < item_prices.length; i++) {
                // Only items whose price is shown at the cashier are charged; status 0 and status
                // 2 items add nothing.
                if (item_status[i] == 1) {
                    // rounded to whole cents: 2.1F * 100F is 209.99998, not 210
                    final_price += Math.round(item_prices[i] * 100F);
                }
            }


            // With prices 3.4 and 2.3 shown, final_price is 340 + 230 = 570, so holding 5 euros
            // and 7 ten-cent coins passes; holding 571 cents does not.
            if (num == final_price) {
                for (int i = 0; i < item_prices.length; i++) {
                    System.out.println("ITEM " + i + ": " + item_status[i] + " / " + item_prices[i] * 100.0f + " / " + num);
                    if (item_status[i] == 1) {
                        item_status[i] = 2;
                        // Becoming active is what lets the item be dragged to the basket, where
                        // InBasket deactivates it again.
                        label_items[i].setActive(true);
                        System.out.println("Item " + i + "(" + item_prices[i] + ") is active.");
                    }
                }

            }

        }

        /**
         * Called when a single one-euro coin is dropped on the 10-cent column; gives ten 10-cent
         * coins at indices 0 to 9, stacked from cent10Y down in 7-pixel steps.
         */
        public void add10Cent() {
            // Earlier coins of this kind stay after the ten new ones, so pay counts them and
            // reset hides them.
            DraggableMoney[] earlier = cent10s == null ? new DraggableMoney[0] : cent10s;
            cent10s = new DraggableMoney[10 + earlier.length];
            // Earlier coins move to indices 10 and up, so the new coins take the low indices and
            // are dragged first.
            System.arraycopy(earlier, 0, cent10s, 10, earlier.length);
            for (int i = 0; i < 10; i++) {
                Vector targets = new Vector();
                targets.add(new int[]{
                    trashX, trashY, trashWidth, trashHeight, 0
                });
                targets.add(new int[]{
                    centX, centY, centWidth, centHeight, 1
                });
                // Type 10 marks a 10-cent coin; each new coin gets the new array as its stack, so
                // it drags with the new coins of lower index.
                cent10s[i] = new DraggableMoney(applet, this, "10", i, 10, cent10X, cent10Y + i * 7, 35, 7, targets, cent10s);
                add(cent10s[i]);
                repaint();
            }
        }

        /**
         * Called when a single 10-cent coin is dropped on the 1-cent column; works like add10Cent
         * but builds coins that can only go to the bin.
         */
        public void addCent() {
            DraggableMoney[] earlier = cents == null ? new DraggableMoney[0] : cents;
            cents = new DraggableMoney[10 + earlier.length];
            System.arraycopy(earlier, 0, cents, 10, earlier.length);
            for (int i = 0; i < 10; i++) {
                Vector targets = new Vector();
                targets.add(new int[]{
                    trashX, trashY, trashWidth, trashHeight, 0
                });
                // Type 100 is the 1-cent coin, matching the branch in addTrash; with only the bin
                // as a target these coins cannot be changed further.
                cents[i] = new DraggableMoney(applet, this, "1", i, 100, centX, centY + i * 7, 35, 7, targets, cents);
                add(cents[i]);
                repaint();
            }
        }

        /**
         * Adds one to the bin counter for the coin type: 1 for euros, 10 for 10-cent, 100 for
         * 1-cent; any other value changes nothing.
         */
        public void addTrash(int type) {
            if (type == 1) {
                // The counter text is always a number set by this class, so parsing then
                // incrementing turns "3" into "4".
                int val = Integer.parseInt(trash_1euro.getText());
                trash_1euro.setText(String.valueOf(++val));
            } else if (type == 10) {
                int val = Integer.parseInt(trash_10cents.getText());
                trash_10cents.setText(String.valueOf(++val));
            } else if (type == 100) {
                int val = Integer.parseInt(trash_1cent.getText());
                trash_1cent.setText(String.valueOf(++val));
            }
        }
    }

    /**
     * A draggable product icon that can move only while active and that, on release, enters the
     * basket or snaps back to its home position.
     */
    static class DraggableItem extends JPanel {

        final JPanel p;
        private final JLabel label;
        final int x;
        final int y;
        final int width;
        final int height;
        Vector targets;
        public int selectedTarget;
        boolean active;
        int itemNum;
        final applet8 applet;


        public DraggableItem(applet8 applet, String title, int itemNum, int x, int y, int width, int height, Vector targets) {
            this.applet = applet;

            // Set to the id of the target last dropped on, or -1 when the item snapped back.
            selectedTarget = -1;
            active = true;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.itemNum = itemNum;
            this.targets = targets;
            setLayout(null);
            setBounds(this.x, this.y, this.width, this.height);
            setOpaque(false);
            label = new JLabel(new ImageIcon(getClass().getResource("/" + title + ".gif")));
            // Kept so the anonymous listeners can move this panel by name.
            p = this;
            label.setOpaque(false);
            label.addMouseMotionListener(new MouseMotionAdapter() {

                public void mouseDragged(MouseEvent e) {
                    if (active) {
                        // e.getX() is measured from the label, which covers the whole panel, so
                        // the move centres the panel on the pointer: a press at x = 40 in a
                        // 48-wide item shifts it right by 40 - 24 = 16.
                        p.setLocation(p.getX() + e.getX() - width / 2, p.getY() + e.getY() - height / 2);
                    }
                }
            });
            label.addMouseListener(new MouseAdapter() {

                public void mouseEntered(MouseEvent e) {
                    System.out.println("Item active:" + active);
                    p.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    p.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

                // Runs whether or not the item is active; an inactive item has not moved, and
                // every home centre lies above the basket, so it just snaps back.
                public void mouseReleased(MouseEvent e) {
                    int Xtarget = p.getX() + width / 2;
                    int Ytarget = p.getY() + height / 2;
                    boolean lock = false;
                    for (int i = 0; i < DraggableItem.this.targets.size(); i++) {
                        int curTarget[] = (int[]) DraggableItem.this.targets.get(i);
                        // Strict comparisons mean a centre exactly on a target's edge does not
                        // count as inside.
                        if (Xtarget < curTarget[0] + curTarget[2] && Xtarget > curTarget[0] && Ytarget < curTarget[1] + curTarget[3] && Ytarget > curTarget[1]) {
                            lock = true;
                            selectedTarget = curTarget[4];
                            // Called once for each target hit; basketV holds a single rectangle,
                            // so one drop gives one call.
                            applet.main.InBasket(DraggableItem.this.itemNum);
                        }
                    }

                    // dropped outside every target: snap back
                    if (!lock) {
                        p.setLocation(x, y);
                        selectedTarget = -1;
                    }
                }

                // Fires whether or not the item is active, so a basketed item can still be clicked
                // and sent to setPrice.
                public void mouseClicked(MouseEvent e) {
                    applet.main.setPrice(DraggableItem.this.itemNum);
                }
            });
            label.setBounds(0, 0, width, height);
            add(label, null);
        }

        /**
         * The label is built with only an icon, so this parses its text and works only after
         * setLabel has set a number.
         */
        public int getLabel() {
            return Integer.parseInt(label.getText());
        }

        public void setLabel(int num) {
            label.setText(String.valueOf(num));
            repaint();
        }

        public void setTargets(Vector targets) {
            this.targets = targets;
        }

        public int getTarget() {
            return selectedTarget;
        }

        public void setActive(boolean status) {
            active = status;
        }

        /**
         * Hides and stops the item without removing it from its parent, so it cannot be seen,
         * clicked or dragged.
         */
        public void Dispose() {
            setVisible(false);
            setActive(false);
            setSize(0, 0);
            setLocation(0, 0);
        }

    }

    /**
     * A single coin in a stack; dragging it carries lower-index active coins in the same array,
     * and releasing the group sends it to the bin, changes it into smaller coins, or sends it
     * back.
     */
    static class DraggableMoney extends JPanel {
        final JPanel p;
        private final JLabel label;
        private final int x;
        private final int y;
        final int width;
        final int height;
        Vector targets;
        public int selectedTarget;
        boolean active;
        int itemNum;
        int type;
        MainPanel parent;
        /**
         * The array this coin was created into; index order in it sets which coins move together.
         */
        final DraggableMoney stack[];
        final applet8 applet;

        /**
         * type is the coin kind (1, 10 or 100), itemNum its index in stack, and x, y its starting
         * position used for snapping back.
         */
        public DraggableMoney(applet8 applet, MainPanel parent, String title, int itemNum, int type, int x, int y, int width, int height, Vector targets, DraggableMoney stack[]) {
            this.applet = applet;
            selectedTarget = -1;
            active = true;
            this.parent = parent;
            this.stack = stack;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.itemNum = itemNum;
            this.type = type;
            this.targets = targets;
            setLayout(null);
            setBounds(this.x, this.y, this.width, this.height);
            // Every coin kind shows the same image; the stack and column tell them apart.
            label = new JLabel(new ImageIcon(getClass().getResource("/money.jpg")));
            p = this;
            label.addMouseMotionListener(new MouseMotionAdapter() {

                public void mouseDragged(MouseEvent e) {
                    if (active) {
                        // drag this coin together with every active coin stacked below it
                        for (int k = 0; k <= DraggableMoney.this.itemNum; k++) {
                            // Dragging the coin at index 2 moves coins 0, 1 and 2 if active; null
                            // entries are skipped.
                            if (stack[k] != null && stack[k].isActive()) {
                                JPanel panel = stack[k];
                                // Each coin moves by the same offset, so the group keeps its
                                // spacing while following the pointer.
                                panel.setLocation(panel.getX() + e.getX() - width / 2, panel.getY() + e.getY() - height / 2);
                            }
                        }

                    }
                }
            });
            label.addMouseListener(new MouseAdapter() {

                public void mouseEntered(MouseEvent e) {
                    p.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    p.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

                public void mouseReleased(MouseEvent e) {
                    // Counts the coins that moved with this one; a result of 1 means only this
                    // coin moved, as when dragging index 0 or when all lower-index coins are gone.
                    int activeCount = 0;
                    for (int k = 0; k <= DraggableMoney.this.itemNum; k++) {
                        DraggableMoney money = stack[k];
                        if (money != null && money.isActive()) {
                            activeCount++;
                        }
                    }

                    // Each moved coin is tested, but the drop point is the dragged coin's centre,
                    // so the whole group shares one outcome.
                    for (int k = 0; k <= DraggableMoney.this.itemNum; k++) {
                        DraggableMoney money = stack[k];
                        if (money.isActive()) {
                            int Xtarget = p.getX() + width / 2;
                            int Ytarget = p.getY() + height / 2;
                            boolean lock = false;
                            for (int i = 0; i < DraggableMoney.this.targets.size(); i++) {
                                int curTarget[] = (int[]) DraggableMoney.this.targets.get(i);
                                // The same strict centre-in-rectangle test as DraggableItem uses.
                                if (Xtarget < curTarget[0] + curTarget[2] && Xtarget > curTarget[0] && Ytarget < curTarget[1] + curTarget[3] && Ytarget > curTarget[1]) {
                                    lock = true;
                                    // target 0 is the piggy bank
                                    if (i == 0) {
                                        // Counts the coin in the bin before hiding it; once
                                        // disposed it is inactive and no longer counted by pay.
                                        money.toTrash();
                                        money.Dispose();
                                    }

                                    // a single coin dropped on the next column is changed into smaller coins
                                    if (activeCount == 1 && i == 1) {
                                        // Target 1 exists only for euros and 10-cent coins, whose
                                        // lists put their next column second.
                                        if (DraggableMoney.this.type == 1) {
                                            applet.main.add10Cent();
                                        } else if (DraggableMoney.this.type == 10) {
                                            applet.main.addCent();
                                        }
                                        // This hides the dragged coin itself. add10Cent and
                                        // addCent always create ten new coins, placed before the
                                        // earlier ones in the array.
                                        Dispose();
                                    }
                                }
                            }

                            // Inactive coins, including those just sent to the bin, are left
                            // alone; the rest return to where they were created.
                            if (!lock && money != null && money.isActive()) {
                                money.setLocation(money.getOrigX(), money.getOrigY());
                                selectedTarget = -1;
                            }
                        }
                    }

                }
            });
            label.setBounds(0, 0, width, height);
            label.setFont(new Font("Dialog", Font.PLAIN, 18));
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setBorder(new LineBorder(Color.black, 1));
            add(label, null);
        }

        /**
         * Parses the label text, so it works only after setLabel has set a number.
         */
        public int getLabel() {
            return Integer.parseInt(label.getText());
        }

        public void setLabel(int num) {
            label.setText(String.valueOf(num));
            repaint();
        }

        public void setTargets(Vector targets) {
            this.targets = targets;
        }

        public int getTarget() {
            return selectedTarget;
        }

        public void setActive(boolean status) {
            active = status;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * Hides the coin and makes it inactive, which takes it out of payment counts and group
         * drags; it stays a child of its parent.
         */
        public void Dispose() {
            setVisible(false);
            setActive(false);
            setSize(0, 0);
            setLocation(0, 0);
        }

        /**
         * Passes this coin's type to MainPanel, which raises the matching bin counter.
         */
        public void toTrash() {
            parent.addTrash(type);
        }

        /**
         * The position given at construction, used to snap a coin back after a drop outside every
         * target.
         */
        public int getOrigX() {
            return x;
        }

        public int getOrigY() {
            return y;
        }

    }

}
