/*
 * Runs applet8 headless of any browser: each test gets a fresh applet whose stub is a proxy that
 * reads the params map, returns codeBase and records requested image URLs. Because JUnit 4 builds
 * a new instance per test, params and images start empty each time, and start fills Item1 to Item6
 * before init. Play is driven by dispatching mouse events straight to a panel's first child and
 * calling doClick on buttons, both synchronous on the test thread, so each assertion can read
 * MainPanel fields right after the action.
 */
import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

/** Plays the host and the player: the host is a small AppletStub, the player sends mouse events and clicks. */
@SuppressWarnings("removal")
public class applet8Test {
    /**
     * Panel points that drop aims at; tests expect the first three to be the piggy bank and the
     * two change columns, the basket to take paid items, and NOWHERE to match no target.
     */
    static final int[] PIGGY_BANK = {558, 393};
    static final int[] TEN_CENTS = {421, 360};
    static final int[] CENTS = {473, 360};
    static final int[] BASKET = {200, 400};
    static final int[] NOWHERE = {300, 100};

    /**
     * Read on every getParameter call, so a test may change it before newApplet and init to alter
     * one price or drop one.
     */
    final Map<String, String> params = new HashMap<>();
    /**
     * Every URL passed to getImage, in order; the proxy returns no image.
     */
    final List<URL> images = new ArrayList<>();
    URL codeBase;
    applet8.MainPanel main;

    @Before
    public void start() throws Exception {
        codeBase = new URL("file:/shop/");
        // Index i becomes Item(i+1), so "2.3" is Item3, which click(2) later puts in a cashier
        // slot.
        String[] prices = {"3.4", "3.4", "2.3", "5.6", "7.6", "3.2"};
        for (int i = 0; i < 6; i++) {
            params.put("Item" + (i + 1), prices[i]);
        }
        applet8 applet = newApplet();
        applet.init();
        main = applet.main;
    }

    applet8 newApplet() {
        applet8 applet = new applet8();
        // One proxy serves as both AppletStub and AppletContext, so getAppletContext hands back
        // the proxy itself; any other method gets null.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getParameter": return params.get(args[0]);
                case "getCodeBase": return codeBase;
                case "getAppletContext": return proxy;
                case "getImage": images.add((URL) args[0]); return null;
                default: return null;
            }
        });
        // The stub must be set before init, which reads its prices through getParameter.
        applet.setStub((AppletStub) host);
        return applet;
    }

    static void mouse(JComponent panel, int id, int x, int y) {
        Component label = panel.getComponent(0);
        // dispatchEvent runs the label's listeners at once, with button 1 down and a click count
        // of 1; x and y are relative to the label.
        label.dispatchEvent(new MouseEvent(label, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Drags the panel by its label until its centre is on the point, and lets go. */
    static void drop(JComponent panel, int[] point) {
        mouse(panel, MOUSE_PRESSED, 1, 1);
        // The drag offset is the target less the panel's position, e.g. a panel at (500, 300)
        // dropped on PIGGY_BANK drags to (58, 93).
        mouse(panel, MOUSE_DRAGGED, point[0] - panel.getX(), point[1] - panel.getY());
        mouse(panel, MOUSE_RELEASED, 1, 1);
    }

    void click(int item) {
        mouse(main.label_items[item], MOUSE_CLICKED, 5, 5);
    }

    void takeMoney(String euros) {
        main.initMoney.setText(euros);
        main.setMoney.doClick();
    }

    /** Changes the first euro and drops three of its 10-cent coins, so that 5.70 is left of six euros, and pays. */
    void keepExactly570AndPay() {
        drop(main.euros[0], TEN_CENTS);
        // Ten 10-cent coins exist after the change, and dragging index 2 takes indexes 0 to 2, so
        // 0.30 goes and 5.70 stays, which equals 3.40 + 2.30 for items 0 and 2.
        drop(main.cent10s[2], PIGGY_BANK);
        main.pay.doClick();
    }

    @Test
    public void initReadsThePricesFromThePageAndFailsWithoutOne() {
        // Only Item4 changes; Item5 still comes from start, so its price stays 7.6.
        params.put("Item4", "1.5");
        applet8 applet = newApplet();
        applet.init();
        assertEquals(1.5f, applet.main.item_prices[3], 0f);
        assertEquals(7.6f, applet.main.item_prices[4], 0f);

        params.remove("Item6");
        // With Item6 missing init is expected to throw.
        assertThrows(NullPointerException.class, newApplet()::init);
    }

    @Test
    public void getMoneyGivesEurosOnceAndRefusesBadAmounts() {
        // Neither amount may raise a dialog: with no closer running, a blocking one would hang the
        // test.
        takeMoney("");
        takeMoney("2x");
        assertNull(main.euros);

        List<JDialog> shown = new ArrayList<>();
        // The timer fires on the event thread every 100 ms and disposes every showing JDialog, so
        // the dialog expected for 11 euros cannot hold takeMoney; exactly one must appear.
        Timer closer = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    shown.add((JDialog) window);
                    window.dispose();
                }
            }
        });
        closer.start();
        takeMoney("11");
        closer.stop();
        assertEquals(1, shown.size());
        assertNull(main.euros);
        assertTrue(main.setMoney.isEnabled());

        takeMoney("3");
        assertEquals(3, main.euros.length);
        // Coins sit 7 pixels apart at the bottom of a ten-coin stack: with 3 coins index 0 is at
        // slot 7 (7 × 7 = 49) and index 2 at slot 9 (63), while with 10 coins index i is at i × 7.
        assertEquals(main.euroY + 49, main.euros[0].getY());
        assertEquals(main.euroY + 63, main.euros[2].getY());
        assertTrue(main.euros[0].isActive() && main.euros[2].isActive());
        assertFalse(main.setMoney.isEnabled());
    }

    @Test
    public void clickedItemsFillTheTwoCashierSlotsOnly() {
        click(0);
        // A second click on a chosen item must change nothing.
        click(0);
        assertEquals("3.4", main.cashier.getText());
        assertEquals("", main.cashier2.getText());
        click(2);
        // Both slots are full, so item 3 stays unchosen at status 0.
        click(3);
        assertEquals("3.4", main.cashier.getText());
        assertEquals("2.3", main.cashier2.getText());
        assertArrayEquals(new int[]{1, 0, 1, 0, 0, 0}, main.item_status);
    }

    @Test
    public void coinsDroppedIntoThePiggyBankAreCountedByType() {
        takeMoney("10");
        // Dragging index 3 takes coins 0 to 3, so four are counted and index 4 stays.
        drop(main.euros[3], PIGGY_BANK);
        assertFalse(main.euros[0].isActive() || main.euros[3].isActive());
        assertTrue(main.euros[4].isActive());
        assertEquals("4", main.trash_1euro.getText());

        // Coins of the smaller kinds are made directly, without a change drop.
        main.add10Cent();
        drop(main.cent10s[1], PIGGY_BANK);
        assertEquals("2", main.trash_10cents.getText());
        main.addCent();
        drop(main.cents[0], PIGGY_BANK);
        assertEquals("1", main.trash_1cent.getText());
    }

    @Test
    public void aLoneCoinDroppedOnTheNextColumnIsChanged() {
        takeMoney("10");
        // A group of one on the next column is swapped for ten coins of the smaller kind.
        drop(main.euros[0], TEN_CENTS);
        assertFalse(main.euros[0].isActive());
        assertEquals(10, main.cent10s.length);
        assertTrue(main.cent10s[9].isActive());

        applet8.DraggableMoney[] tens = main.cent10s;
        drop(main.euros[2], TEN_CENTS);
        // Three euros at once are not changed, so the 10-cent array must be the same object.
        assertSame(tens, main.cent10s);

        drop(main.cent10s[0], CENTS);
        assertFalse(main.cent10s[0].isActive());
        assertEquals(10, main.cents.length);

        // Kept before the second drop so that reset is checked against this array whatever that
        // drop does.
        applet8.DraggableMoney[] cents = main.cents;
        drop(main.cent10s[1], CENTS);
        main.reset.doClick();
        assertFalse(cents[9].isVisible());
    }

    @Test
    public void aCoinGroupDroppedOnNoTargetGoesBack() {
        takeMoney("10");
        drop(main.euros[4], NOWHERE);
        for (int i = 0; i <= 4; i++) {
            assertTrue(main.euros[i].isActive());
            assertEquals(main.euroX, main.euros[i].getX());
            assertEquals(main.euroY + i * 7, main.euros[i].getY());
        }
        assertEquals("0", main.trash_1euro.getText());
    }

    @Test
    public void payReleasesTheItemsOnlyWhenTheCoinsLeftEqualTheirTotal() {
        click(0);
        click(2);
        takeMoney("6");
        // 6.00 is not the 5.70 owed, so nothing is released.
        main.pay.doClick();
        assertArrayEquals(new int[]{1, 0, 1, 0, 0, 0}, main.item_status);
        assertFalse(main.label_items[0].active);

        keepExactly570AndPay();
        assertArrayEquals(new int[]{2, 0, 2, 0, 0, 0}, main.item_status);
        assertTrue(main.label_items[0].active && main.label_items[2].active);
        assertFalse(main.label_items[1].active);

        // 2.10 held as one euro, the 10-cent coin left of the first change and ten of a second
        params.put("Item3", "2.1");
        // A new applet is needed for the changed price, and main is reassigned so the helpers act
        // on it.
        applet8 applet = newApplet();
        applet.init();
        main = applet.main;
        click(2);
        takeMoney("3");
        drop(main.euros[0], TEN_CENTS);
        drop(main.cent10s[8], PIGGY_BANK);
        // euros[0] is already changed, so euros[1] goes alone and is changed too.
        drop(main.euros[1], TEN_CENTS);
        main.pay.doClick();
        assertEquals(2, main.item_status[2]);
    }

    @Test
    public void aPaidItemGoesIntoTheBasketOrBack() {
        click(0);
        click(2);
        takeMoney("6");
        keepExactly570AndPay();
        applet8.DraggableItem item = main.label_items[0];

        drop(item, NOWHERE);
        // A paid item dropped off the basket returns to its own slot and keeps its price showing.
        assertEquals(main.items[0][0], item.getX());
        assertEquals(main.items[0][1], item.getY());
        assertEquals("3.4", main.cashier.getText());

        drop(item, BASKET);
        assertFalse(item.active);
        assertEquals(2, main.item_status[0]);
        assertEquals("", main.cashier.getText());
        // Only the first slot is cleared; the second keeps item 2's price.
        assertEquals("2.3", main.cashier2.getText());
    }

    @Test
    public void resetClearsTheRound() {
        click(0);
        takeMoney("10");
        drop(main.euros[0], PIGGY_BANK);
        applet8.DraggableMoney coin = main.euros[5];
        applet8.DraggableItem item = main.label_items[0];

        main.reset.doClick();
        assertNull(main.euros);
        assertFalse(coin.isActive() || coin.isVisible());
        // Reset must build new item labels rather than reuse the old ones.
        assertNotSame(item, main.label_items[0]);
        assertEquals(main.items[0][0], main.label_items[0].getX());
        assertFalse(main.label_items[0].active);
        assertArrayEquals(new int[6], main.item_status);
        assertEquals("", main.cashier.getText());
        assertEquals("0", main.trash_1euro.getText());
        assertTrue(main.setMoney.isEnabled());

        // After reset item 3 takes the first slot, proving both slots are free again.
        click(3);
        assertEquals("5.6", main.cashier.getText());
    }

    @Test
    public void theBackgroundIsDrawnFromTheCodeBase() throws Exception {
        // Painting into a 600 × 550 offscreen image needs no window; the one requested URL must be
        // the background name resolved against codeBase, file:/shop/storeapplet_back.jpg.
        main.paintComponent(new BufferedImage(600, 550, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals(List.of(new URL(codeBase, "storeapplet_back.jpg")), images);
    }
}
