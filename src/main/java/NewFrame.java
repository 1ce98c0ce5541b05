import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Addition of two one-digit numbers whose sum is over 10, practised on a number line.
 * sirainfile[num1ofadd][num2ofadd] gives the index (1 - 36) of each addition.
 */
class NewFrame extends JFrame implements ActionListener
{
    public static final String APP_ID = "Cprostheto6";
    /**
     * The one HistoryData used for routine reads and writes of the counts. Its methods work on the
     * outer tries and successes arrays and on the outer input Scanner, not on data of their own.
     */
    public final HistoryData history = new HistoryData();
    /**
     * These launch values come from system properties in the constructor. They are passed back
     * unchanged to AppLauncher.returnToEnLoaderAndExit both when the window is closed and when
     * exit is pressed.
     */
    private final int level;
    private final int case1;
    private final int page;
    private final int choice;
    private final int fromwhereLoader;
    private final int userId;
    /**
     * Relative path of the history file for the current user; HistoryData puts Files/ in front of
     * it before asking DataPaths for the File.
     */
    String filenameSt;
    private Formatter output;
    int counter;
    /**
     * Scale factors from the 1366 by 768 design grid to the window, set by adjustscreen. Each
     * (int)(design * xpixel) cast below truncates, so at xpixel 1.4056 a width of 60 design pixels
     * becomes 84.
     */
    float xpixel, ypixel;
    int fontSize;
    /**
     * Output of findtheposition. Callers read these four values right after the call, because the
     * next findtheposition call overwrites them, and that includes a call from one of the running
     * threads.
     */
    int xpos, ypos;
    int xwidth, yheight;
    /**
     * Output of findIconsizes. Each icon scaled in the constructor takes its size from the most
     * recent findIconsizes call before it.
     */
    int xIconWidth, yIconHeight;
    int xpinakas, ypinakas, pinakaswidth, pinakasheight;        // metavlites gia ton pinaka
    int xpinakas2, ypinakas2, pinakas2width, pinakas2height;    // metavlites gia ton pinaka

    /**
     * Thin public wrappers that forward to the shared HistoryData instance.
     */
    public void readHistoryFile()
    {
        history.readhistoryfile();
    }

    /**
     * Rewrites the file with the tries and successes of indexes 1 to imax - 1.
     */
    public void writeHistoryFile(int imax)
    {
        history.writehistoryfile(imax);
    }

    /**
     * Left edges of number-line slots 0 to 20, placed 45 design pixels apart starting at 80 and
     * copied from xemptynumberline in the constructor.
     */
    int[] xnumberforline = new int[21];
    int ynumberforline;
    int numberforlinewidth, numberforlineheight;
    int xnumberline, ynumberline;
    int numberlinewidth, numberlineheight;
    /**
     * Circle x positions, each 13 design pixels right of its slot; clicking these circles draws
     * arcs between them.
     */
    int[] xofcircle = new int[21];
    int yofcircle;
    int circlewidth, circleheight;
    int xtable1, ytable1, tablewidth, tableheight;
    int xtable2, ytable2;
    int xflowers1, yflowers1, flowers1width, flowers1height;
    int xflowers2, yflowers2, flowers2width, flowers2height;
    int xball, yball, xballinitial, yballinitial, ballwidth, ballheight;
    int xteacher, yteacher, teacherwidth, teacherheight;
    /**
     * The addition chosen last time, so that thenumbersToAdd can refuse to pick the same index
     * twice in a row. It is 0 before the first pick.
     */
    int previousnum1, previousnum2;
    int screenW, screenH;
    float ratio;
    /**
     * Counts for each addition index 1 to 36, numbered as in sirainfile. They are loaded from the
     * history file and written back. successes grows only for a correct answer given without help.
     */
    int[] tries = new int[37];
    int[] successes = new int[37];
    /**
     * Same spacing as xnumberforline; only slots 0 to 20 are filled by the constructor loop.
     */
    int[] xemptynumberline = new int[37];
    int yemptynumberline, emptynumberlinewidth, emptynumberlineheight;
    int theNum, theinstruction;
    /**
     * Success rate for each index, or 2 as a marker for an index never tried; thenumbersToAdd
     * recomputes it on each pick.
     */
    float[] probabilitycorrect = new float[37];
    int[] siratochoice = new int[2001];  // weighted sequence of addition indexes to choose from
    int previous1, previous2;
    int xnum1Label, xnum2Label, xanswerLabel, xplusLabel, xequalLabel;
    int ynumLabel, yplusLabel, numLabelwidth, numLabelheight, plusLabelwidth, plusLabelheight;
    int xadditionPanel, yadditionPanel, additionPanelwidth, additionPanelheight;
    int xarcLabel, yarcLabel;
    /**
     * Scaled size of the arc icon that spans i number-line units, for i from 1 to 20; ballcount
     * and teachermethod read these.
     */
    int[] arcLabelwidth = new int[21], arcLabelheight = new int[21];
    /**
     * State of an arc being drawn by clicking circles. beginofnewarc is the slot of the circle
     * that opens the arc, or -1 when no arc is open.
     */
    int beginofnewarc, endofnewarc, lengthofnewarc;
    int[] arcIconwidth = new int[21], arcIconheight = new int[21];
    /**
     * How many arc and back-arc labels have been placed; the next label used is this count plus
     * one, and circle clicks wrap back to label 1 after 20.
     */
    int arcLabelsused, backarcLabelsused;
    /**
     * The current addition in the order shown to the student, and the value of the last number
     * button pressed.
     */
    int number1toAdd, number2toAdd, thegivenanswer;
    /**
     * sirainfile maps a pair to its index, and num1ofAdd, num2ofAdd and sumofNumbers map an index
     * back. For example, sirainfile[2][9] is 1, sirainfile[9][2] is 2, and sirainfile[9][9] is 36.
     */
    int[][] sirainfile = new int[11][11];
    int[] num1ofAdd = new int[37];
    int[] num2ofAdd = new int[37];
    int[] sumofNumbers = new int[37];
    /**
     * theSum is the correct answer. wherewriteanswer picks where a correct answer is drawn: 0 in
     * its original place, 1 after the ball's bigger-first rewrite, and 2 after the teacher's or
     * the student's written form.
     */
    int theSum, wherewriteanswer;
    /**
     * postowrite is the box that number buttons fill: 0 is the answer, 1 is the part that takes
     * num1 to 10, 2 is the rest of num2, and 3 means the written form is open but no box is
     * chosen. fromwhere is 1 on the choice screen and 2 once play is pressed.
     */
    int postowrite, Level, fromwhere;
    String[] stringofpos = new String[3];      // the digits written in the answer positions
    JButton playb, exitb, homeb, teacherb, towriteb;
    JButton instructions1b, instructions2b, instructions3b, instructions4b, instructions5b, instructions6b;
    JButton cancelarcsb, historyb, newhistoryb;
    /**
     * Number buttons 0 to 20, each starting with its Y icon. During play only 1 to 18 are placed
     * and switched on.
     */
    JButton[] button;
    /**
     * Sets of icons for values 0 to 20, scaled from the numberY, numberG and numberR pictures to
     * several sizes. A digit judged correct is drawn with a G icon and a wrong one with an R icon.
     */
    Icon[] IconY, IconG, Icon2G, IconR, IconAddG, IconAddR, IconHelpG;
    Icon IconCircleY, IconCircleG;
    Icon[] arcIcon, backarcIcon;
    ImageIcon blueIcon, lightblueIcon, buttonarcIcon, byeIcon, playIcon, homeIcon;
    ImageIcon instructionsIcon, instructionsIcon1, pinakasIcon, pinakas2Icon, playerIcon;
    ImageIcon numberlineIcon, emptynumberlineIcon, emptynumberlineBIcon, numbernullIcon, tableIcon, flowers1Icon, flowers2Icon;
    ImageIcon ballWIcon, ballRIcon, teacherIcon, towriteIcon;
    ImageIcon[] numberIcon;
    ImageIcon numbersIcon, buttonsPanelIcon, iconCircle, equalIcon, plusIcon, answerIcon, whitenullIcon;
    ImageIcon equalOfHelpIcon, plusOfHelpIcon, answerOfHelpIcon, numbersOfHelpIcon, generalIcon;
    ImageIcon TitleLabelIcon, speakingIcon, notspeakingIcon, circleWIcon, circledotIcon;
    JLabel explain2Label, explainLabel;
    JPanel explainPanel;
    JLabel infoLabel;
    JLabel pinakasLabel, pinakas2Label, numberlineLabel, ballLabel;
    JLabel table1Label, table2Label, flowers1Label, flowers2Label, TitleLabel;
    JLabel[] lineofTitleLabel, numberforlineLabel, textnumberforlineLabel, emptynumberlineLabel;
    JLabel[] numberLabel, numbersLabel, numsuccessLabel;
    JLabel[][] backImageLabel, ImageLabel;
    JLabel[] numberschoiceLabel, sumchoiceLabel;
    JLabel[] circleLabel;
    JLabel num1OfAddLabel, plusOfAddLabel, num2OfAddLabel, equalOfAddLabel;
    JLabel bnum1OfAddLabel, bplusOfAddLabel, bnum2OfAddLabel, bequalOfAddLabel;
    JLabel answerOfAddLabel;
    JLabel num1OfHelp1Label, plusOfHelp1Label, num2OfHelp1Label, equalOfHelp1Label, answerOfHelp1Label;
    JLabel num1OfHelp2Label, plusOfHelp2Label, num2OfHelp2Label, equalOfHelp2Label, answerOfHelp2Label;
    JLabel num1lastLabel, num2alastLabel, num2blastLabel, plus1lastLabel, plus2lastLabel, equallastLabel;
    JLabel[] arcLabel, backarcLabel;
    JLabel arc2Label;
    JLabel speakingLabel, notspeakingLabel, circle1Label, circle2Label;
    JLabel buttonsPanelLabel;
    JPanel historyPanel, infoPanel;
    JPanel[] numberPanel;
    JPanel additionPanel;
    JPanel[] numbersPanel, successPanel, triesPanel, numsuccessPanel;
    JPanel backgroundPanel;
    JLabel wallPanelLabel;
    JLabel floorPanelLabel;
    /**
     * towrite is true while the student's own written form is on screen. firsttime limits the
     * opening spoken hint to the first addition after start-up.
     */
    boolean towrite, firsttime;
    /**
     * For each box, numbered like postowrite, whether the last digit put there was judged wrong.
     * The fourth slot keeps iswrong[postowrite] in range when postowrite is 3.
     */
    boolean[] iswrong = new boolean[4];
    /**
     * hastakenhelp stops a later correct answer from being written to the history. teacheracted
     * records that the teacher's help is on screen. circlecanbeclicked stops arc drawing once an
     * answer has been entered.
     */
    boolean hastakenhelp, ballisclicked, circleisclicked, circlecanbeclicked, answerisgiven, teacheracted;
    boolean wait;        // blocks user input while an animation or sound runs
    boolean withsound;   // whether sounds are played
    /**
     * Scanner over the history file, opened and closed through HistoryData and read by both
     * readRecords methods; it is null when no file is open for reading.
     */
    Scanner input;

    public NewFrame()
    {
        // The launch parameters arrive as system properties and default to 0 when absent. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException, and then the frame
        // is never built.
        level = Integer.parseInt(System.getProperty("lvl", "0"));
        case1 = Integer.parseInt(System.getProperty("case", "0"));
        page = Integer.parseInt(System.getProperty("page", "0"));
        choice = Integer.parseInt(System.getProperty("choice", "0"));
        fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
        userId = Integer.parseInt(System.getProperty("usr", "0"));
        // For usr 7 this gives CData6/history7.txt, which HistoryData resolves as
        // Files/CData6/history7.txt.
        filenameSt = "CData6/history" + Integer.toString(userId) + ".txt";
        fromwhere = 1;
        // The close button does nothing by itself; the listener below decides what closing means
        // on each screen.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Both screens hand control back through AppLauncher with the same launch values.
                // Any other fromwhere value does nothing, and an exception from the call is
                // ignored, so the window stays open.
                switch (fromwhere)
                {
                    case 1:
                        try
                        {
                            AppLauncher.returnToEnLoaderAndExit(Cprostheto6.class, level, case1, page, choice, fromwhereLoader, userId);
                        } catch (Exception f) {}
                        break;
                    case 2:
                        try
                        {
                            AppLauncher.returnToEnLoaderAndExit(Cprostheto6.class, level, case1, page, choice, fromwhereLoader, userId);
                        } catch (Exception f) {}
                        break;
                    default:
                        break;
                }
            }
        });
        ratio = 0.56222546f;
        // Must run before any of the scaled coordinates below, since each of them multiplies by
        // the xpixel or ypixel that adjustscreen sets.
        adjustscreen();
        xpinakas = (int)(40f * xpixel);
        ypinakas = (int)(60f * ypixel);
        pinakaswidth = (int)(1020f * xpixel);
        pinakasheight = (int)(283f * ypixel);
        xpinakas2 = (int)(1060f * xpixel);
        ypinakas2 = (int)(65f * ypixel);
        pinakas2width = (int)(280f * xpixel);
        pinakas2height = (int)(260f * ypixel);
        xnumberline = (int)(70f * xpixel);
        ynumberline = (int)(120f * ypixel);
        numberlinewidth = (int)(960f * xpixel);
        numberlineheight = (int)(120f * ypixel);
        // Slots 0 to 20 of the number line. At xpixel 1, slot 10 sits at x 530 and its circle at
        // 543.
        for (int i = 0; i < 21; i++)
        {
            xemptynumberline[i] = (int)((80 + i * 45) * xpixel);
            xnumberforline[i] = xemptynumberline[i];
            xofcircle[i] = xemptynumberline[i] + (int)(13f * xpixel);
        }
        ynumberforline = (int)(169f * ypixel);
        yemptynumberline = (int)(140 * ypixel);
        // Circles sit 14 design pixels above the top of their slot. Their height is scaled by
        // xpixel, the same as their width, so they keep equal sides.
        yofcircle = yemptynumberline - (int)(14f * ypixel);
        circlewidth = (int)(14f * xpixel);
        circleheight = (int)(14f * xpixel);
        // The ball rests at design x 8; rolling it 72 pixels right brings it to 80, the edge of
        // slot 0. The teacher button column starts under it at x 2.
        xballinitial = (int)(8f * xpixel);
        yballinitial = (int)(100f * ypixel);
        ballwidth = (int)(40f * xpixel);
        ballheight = (int)(40f * ypixel);
        xteacher = (int)(2f * xpixel);
        yteacher = (int)(160f * ypixel);
        teacherwidth = (int)(50f * xpixel);
        teacherheight = (int)(50f * ypixel);
        xtable1 = (int)(120f * xpixel);
        ytable1 = (int)(450 * ypixel);
        xtable2 = (int)(1000 * xpixel);
        ytable2 = (int)(450 * ypixel);
        tablewidth = (int)(250 * xpixel);
        tableheight = (int)(250 * ypixel);
        xflowers1 = (int)(165 * xpixel);
        yflowers1 = (int)(330 * ypixel);
        flowers1width = (int)(150 * xpixel);
        flowers1height = (int)(177 * ypixel);
        xflowers2 = (int)(1020 * xpixel);
        yflowers2 = (int)(330 * ypixel);
        flowers2width = (int)(193 * xpixel);
        flowers2height = (int)(177 * ypixel);
        // Slot number pictures are 40 by 30 design pixels. The empty slot pictures have the same
        // width and twice the height, so a number at y 169 lies inside its slot, which starts at y
        // 140.
        numberforlinewidth = (int)(40f * xpixel);
        numberforlineheight = (int)(30f * ypixel);
        emptynumberlinewidth = numberforlinewidth;
        emptynumberlineheight = 2 * numberforlineheight;
        // The original addition row: num1 at 340, plus at 395, num2 at 445, equal at 505 and
        // answer at 560 design pixels. The bigger-first row reuses these x values shifted, and the
        // written form runs on from 560 to 900.
        xnum1Label = (int)(340f * xpixel);
        xnum2Label = (int)(445f * xpixel);
        xanswerLabel = (int)(560f * xpixel);
        xplusLabel = (int)(395f * xpixel);
        xequalLabel = (int)(505 * xpixel);
        ynumLabel = (int)(263f * ypixel);
        yplusLabel = (int)(265f * ypixel);
        numLabelwidth = (int)(50f * xpixel);
        numLabelheight = (int)(42f * ypixel);
        plusLabelwidth = (int)(45f * xpixel);
        plusLabelheight = (int)(38f * ypixel);
        xadditionPanel = (int)(330f * xpixel);
        yadditionPanel = (int)(255f * ypixel);
        additionPanelwidth = (int)(290f * xpixel);
        additionPanelheight = (int)(60f * ypixel);
        // number every addition of two one-digit numbers whose sum is over 10
        int index = 1;
        // Each unordered pair is visited once with n1 <= n2, and the sum test drops 1 + 9 and
        // smaller sums, so index 1 goes to 2 + 9. Unequal pairs take two consecutive indexes and
        // doubles take one, giving 36 in all. For example, 6 + 6 gets 21, while 6 + 7 and 7 + 6
        // get 22 and 23.
        for (int n1 = 1; n1 < 10; n1++)
        {
            for (int n2 = n1; n2 < 10; n2++)
            {
                if (n1 + n2 > 10)
                {
                    sirainfile[n1][n2] = index;
                    num1ofAdd[index] = n1;
                    num2ofAdd[index] = n2;
                    sumofNumbers[index] = n1 + n2;
                    index++;
                    if (n1 != n2)        // also the reversed addition
                    {
                        sirainfile[n2][n1] = index;
                        num1ofAdd[index] = n2;
                        num2ofAdd[index] = n1;
                        sumofNumbers[index] = n1 + n2;
                        index++;
                    }
                }
            }
        }
        // The frame is shown before its size and null layout are set and before any component is
        // added. Every component is then positioned only by explicit setBounds calls.
        setVisible(true);
        setSize(screenW, screenH);
        setLayout(null);
        // Each findIconsizes call fixes the size of the icons scaled right after it, until the
        // next call changes it.
        findIconsizes(1400, 800);
        blueIcon = new ImageIcon(new ImageIcon("Files/Pic/blue.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        lightblueIcon = new ImageIcon(new ImageIcon("Files/Pic/lightblue.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        pinakasIcon = new ImageIcon(new ImageIcon("Files/Pic/pinakas.gif").getImage().getScaledInstance(
            pinakaswidth, pinakasheight, java.awt.Image.SCALE_SMOOTH));
        pinakas2Icon = new ImageIcon(new ImageIcon("Files/Pic/pinakas2a.gif").getImage().getScaledInstance(
            pinakas2width, pinakas2height, java.awt.Image.SCALE_SMOOTH));
        numberlineIcon = new ImageIcon(new ImageIcon("Files/Pic/numberline.gif").getImage().getScaledInstance(
            numberlinewidth, numberlineheight, java.awt.Image.SCALE_SMOOTH));
        emptynumberlineIcon = new ImageIcon(new ImageIcon("Files/Pic/emptynumber.gif").getImage().getScaledInstance(
            emptynumberlinewidth, emptynumberlineheight, java.awt.Image.SCALE_SMOOTH));
        emptynumberlineBIcon = new ImageIcon(new ImageIcon("Files/Pic/emptynumber1B.gif").getImage().getScaledInstance(
            emptynumberlinewidth, emptynumberlineheight, java.awt.Image.SCALE_SMOOTH));
        ballWIcon = new ImageIcon(new ImageIcon("Files/Pic/ballRW.gif").getImage().getScaledInstance(
            ballwidth, ballheight, java.awt.Image.SCALE_SMOOTH));
        ballRIcon = new ImageIcon(new ImageIcon("Files/Pic/ballRR.gif").getImage().getScaledInstance(
            ballwidth, ballheight, java.awt.Image.SCALE_SMOOTH));
        teacherIcon = new ImageIcon(new ImageIcon("Files/Pic/teacherb.gif").getImage().getScaledInstance(
            teacherwidth, teacherheight, java.awt.Image.SCALE_SMOOTH));
        towriteIcon = new ImageIcon(new ImageIcon("Files/Pic/towrite.gif").getImage().getScaledInstance(
            teacherwidth, teacherheight, java.awt.Image.SCALE_SMOOTH));
        tableIcon = new ImageIcon(new ImageIcon("Files/Pic/table.gif").getImage().getScaledInstance(
            tablewidth, tableheight, java.awt.Image.SCALE_SMOOTH));
        flowers1Icon = new ImageIcon(new ImageIcon("Files/Pic/flowers1.gif").getImage().getScaledInstance(
            flowers1width, flowers1height, java.awt.Image.SCALE_SMOOTH));
        flowers2Icon = new ImageIcon(new ImageIcon("Files/Pic/flowers2.gif").getImage().getScaledInstance(
            flowers2width, flowers2height, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(635, 110);
        buttonsPanelIcon = new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(55, 45);
        byeIcon = new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        playIcon = new ImageIcon(new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        homeIcon = new ImageIcon(new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        instructionsIcon1 = new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(50, 40);
        instructionsIcon = new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        buttonarcIcon = new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(500, 70);
        TitleLabelIcon = new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(50, 50);
        speakingIcon = new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        notspeakingIcon = new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(30, 30);
        circleWIcon = new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        circledotIcon = new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        numbernullIcon = new ImageIcon(new ImageIcon("Files/Pic/numbernull.gif").getImage().getScaledInstance(
            numberforlinewidth, numberforlineheight, java.awt.Image.SCALE_SMOOTH));
        // Every size of each digit is scaled once here, so that later code changes digits with
        // setIcon alone and never rescales.
        IconY = new Icon[21];
        IconG = new Icon[21];
        Icon2G = new Icon[21];
        IconR = new Icon[21];
        IconAddG = new Icon[21];
        IconAddR = new Icon[21];
        IconHelpG = new Icon[21];
        numberIcon = new ImageIcon[21];
        for (int n = 0; n < 21; n++)
        {
            String n1 = Integer.toString(n);
            String picname = "Files/Pic/numberY" + n1 + ".gif";
            // findIconsizes is called again on each pass because the calls further down change the
            // size for the later variants of the same digit.
            findIconsizes(54, 40);
            IconY[n] = new ImageIcon(new ImageIcon(picname).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            String picname1 = "Files/Pic/numberG" + n1 + ".gif";
            IconG[n] = new ImageIcon(new ImageIcon(picname1).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            String picname2 = "Files/Pic/numberR" + n1 + ".gif";
            IconR[n] = new ImageIcon(new ImageIcon(picname2).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            findIconsizes(50, 42);
            IconAddG[n] = new ImageIcon(new ImageIcon(picname1).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            findIconsizes(50, 42);
            IconAddR[n] = new ImageIcon(new ImageIcon(picname2).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            findIconsizes(60, 47);
            Icon2G[n] = new ImageIcon(new ImageIcon(picname1).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            findIconsizes(40, 32);
            IconHelpG[n] = new ImageIcon(new ImageIcon(picname1).getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        }
        for (int n = 0; n < 21; n++)
        {
            String n1 = Integer.toString(n);
            String picname = "Files/Pic/number" + n1 + ".gif";
            numberIcon[n] = new ImageIcon(new ImageIcon(picname).getImage().getScaledInstance(
                numberforlinewidth, numberforlineheight, java.awt.Image.SCALE_SMOOTH));
        }
        findIconsizes(45, 37);
        plusIcon = new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        equalIcon = new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(50, 42);
        answerIcon = new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        whitenullIcon = new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(40, 32);
        plusOfHelpIcon = new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        equalOfHelpIcon = new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        findIconsizes(40, 32);
        answerOfHelpIcon = new ImageIcon(new ImageIcon("Files/Pic/numberNull.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        IconCircleY = new ImageIcon(new ImageIcon("Files/Pic/circleY.gif").getImage().getScaledInstance(
            circlewidth, circleheight, java.awt.Image.SCALE_SMOOTH));
        IconCircleG = new ImageIcon(new ImageIcon("Files/Pic/circleG.gif").getImage().getScaledInstance(
            circlewidth, circleheight, java.awt.Image.SCALE_SMOOTH));
        // The num1 arc drawn by ballcount and teachermethod starts at xarcLabel. Arcs use
        // yarcLabel as their bottom edge, so each icon's height is subtracted from it.
        xarcLabel = (int)(102f * xpixel);
        yarcLabel = (int)(140f * ypixel);
        arcIcon = new Icon[21];
        backarcIcon = new Icon[21];
        // Arc i spans i units of 45 design pixels and grows 4.75 pixels taller per unit. For
        // example, i = 4 gives 180 by 38 and i = 10 gives 450 by 66 after truncation, before
        // xpixel and ypixel scaling.
        for (int i = 1; i < 21; i++)
        {
            findIconsizes(45 * i, (int)(19.0 + 19 * i * 0.25));
            arcLabelwidth[i] = xIconWidth;
            arcLabelheight[i] = yIconHeight;
        }
        // The same sizes are kept again in arcIconwidth and arcIconheight for arcs drawn by
        // clicking circles, together with a forward and a backward picture for each length.
        for (int i = 1; i < 21; i++)
        {
            findIconsizes(45 * i, (int)(19.0 + 19 * i * 0.25));
            arcIcon[i] = new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            backarcIcon[i] = new ImageIcon(new ImageIcon("Files/Pic/thebackarc.gif").getImage().getScaledInstance(
                xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
            arcIconwidth[i] = xIconWidth;
            arcIconheight[i] = yIconHeight;
        }
        speakingLabel = new JLabel(speakingIcon);
        notspeakingLabel = new JLabel(notspeakingIcon);
        circle2Label = new JLabel(circleWIcon);
        withsound = true;
        circle1Label = new JLabel(circledotIcon);
        arcLabel = new JLabel[21];
        backarcLabel = new JLabel[21];
        // Twenty reusable labels for arcs and twenty for back arcs; each gets its real icon and
        // bounds when it is placed.
        for (int i = 1; i < 21; i++)
        {
            arcLabel[i] = new JLabel(arcIcon[1]);
            backarcLabel[i] = new JLabel(backarcIcon[1]);
        }
        numberschoiceLabel = new JLabel[3];
        // numbersIcon is reassigned for each picture, so each label keeps the icon it received
        // when it was created.
        numbersIcon = new ImageIcon(new ImageIcon("Files/Pic2/N1-9.gif").getImage().getScaledInstance((int)(100f * xpixel), (int)(24f * ypixel), java.awt.Image.SCALE_SMOOTH));
        numberschoiceLabel[1] = new JLabel(numbersIcon);
        numbersIcon = new ImageIcon(new ImageIcon("Files/Pic2/N11-19.gif").getImage().getScaledInstance((int)(100f * xpixel), (int)(24f * ypixel), java.awt.Image.SCALE_SMOOTH));
        numberschoiceLabel[2] = new JLabel(numbersIcon);
        numbersIcon = new ImageIcon(new ImageIcon("Files/Pic2/choose.gif").getImage().getScaledInstance((int)(240f * xpixel), (int)(24f * ypixel), java.awt.Image.SCALE_SMOOTH));
        findIconsizes(60, 50);
        IconCircleY = new ImageIcon(new ImageIcon("Files/Pic/circleY.gif").getImage().getScaledInstance(
            circlewidth, circleheight, java.awt.Image.SCALE_SMOOTH));
        IconCircleG = new ImageIcon(new ImageIcon("Files/Pic/circleG.gif").getImage().getScaledInstance(
            circlewidth, circleheight, java.awt.Image.SCALE_SMOOTH));
        playb = new JButton(playIcon);
        exitb = new JButton(byeIcon);
        homeb = new JButton(homeIcon);
        instructions1b = new JButton(instructionsIcon);
        instructions2b = new JButton(instructionsIcon);
        instructions3b = new JButton(instructionsIcon);
        instructions4b = new JButton(instructionsIcon);
        instructions5b = new JButton(instructionsIcon);
        instructions6b = new JButton(instructionsIcon1);
        cancelarcsb = new JButton(buttonarcIcon);
        // Each number button starts with its Y icon. A correct answer turns that button to its G
        // icon, and clearScreenOfplay1 puts the Y icon back.
        button = new JButton[21];
        for (int n = 0; n < 21; n++)
        {
            button[n] = new JButton(IconY[n]);
        }
        // Text sizes scale with xpixel only, so 18 becomes 25 points at xpixel 1.4056.
        int buttonsFontSize = (int)(18 * xpixel);
        historyb = new JButton("HISTORY");
        historyb.setFont(new Font("Serif", Font.PLAIN, buttonsFontSize));
        historyb.setForeground(Color.blue);
        historyb.addActionListener(this);
        newhistoryb = new JButton("CLEAR HISTORY");
        newhistoryb.setFont(new Font("Serif", Font.PLAIN, buttonsFontSize));
        newhistoryb.addActionListener(this);
        newhistoryb.setForeground(Color.blue);
        numberPanel = new JPanel[21];
        numberLabel = new JLabel[21];
        numberforlineLabel = new JLabel[21];
        textnumberforlineLabel = new JLabel[21];
        emptynumberlineLabel = new JLabel[21];
        numbersPanel = new JPanel[37];
        numbersLabel = new JLabel[37];
        numsuccessPanel = new JPanel[37];
        numsuccessLabel = new JLabel[37];
        successPanel = new JPanel[37];
        triesPanel = new JPanel[37];
        // Count labels 1 to 20. ballcount shows numberLabel[jump] for each unit of num2,
        // teachermethod shows numberLabel[k] while counting up to 10, and numberLabel[10] is
        // placed above the written form once the part that reaches 10 is right.
        for (int i = 1; i < 21; i++)
        {
            numberPanel[i] = new JPanel();
            numberPanel[i].setSize((int)(70f * xpixel), (int)(60f * ypixel));
            numberPanel[i].setBackground(Color.green);
            numberLabel[i] = new JLabel(Icon2G[i]);
            numberPanel[i].add(numberLabel[i]);
        }
        circleLabel = new JLabel[21];
        for (int n = 0; n < 21; n++)
        {
            circleLabel[n] = new JLabel(IconCircleY);
        }
        buttonsPanelLabel = new JLabel(buttonsPanelIcon);
        // The five history filters. Clicking label k calls displayHistory(k), which lists the
        // additions with sums 11, 12, 13, 14 or 15, and 16 to 18 in turn.
        sumchoiceLabel = new JLabel[6];
        findIconsizes(60, 30);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic2/result11.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        sumchoiceLabel[1] = new JLabel(generalIcon);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic2/result12.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        sumchoiceLabel[2] = new JLabel(generalIcon);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic2/result13.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        sumchoiceLabel[3] = new JLabel(generalIcon);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic2/result14-15.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        sumchoiceLabel[4] = new JLabel(generalIcon);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic2/result16-18.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        sumchoiceLabel[5] = new JLabel(generalIcon);
        findIconsizes(280, 30);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic2/chooseresults.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        explain2Label = new JLabel(generalIcon);
        findIconsizes(120, 30);
        generalIcon = new ImageIcon(new ImageIcon("Files/Pic/thearc2.gif").getImage().getScaledInstance(
            xIconWidth, yIconHeight, java.awt.Image.SCALE_SMOOTH));
        arc2Label = new JLabel(generalIcon);
        int fontSize0 = (int)(24 * xpixel);
        // Row caption for each index; for example, index 1 reads 2 + 9 and index 2 reads 9 + 2.
        for (int i = 1; i < 37; i++)
        {
            String buttontext = Integer.toString(num1ofAdd[i]) + " + " + Integer.toString(num2ofAdd[i]);
            numbersLabel[i] = new JLabel(buttontext);
            numbersLabel[i].setForeground(Color.blue);
            numbersLabel[i].setHorizontalAlignment(JLabel.CENTER);
            numbersLabel[i].setVerticalAlignment(JLabel.CENTER);
            numbersLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize0));
            numsuccessLabel[i] = new JLabel();
            numsuccessLabel[i].setForeground(Color.blue);
            numsuccessLabel[i].setHorizontalAlignment(JLabel.CENTER);
            numsuccessLabel[i].setVerticalAlignment(JLabel.CENTER);
            numsuccessLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize0));
        }
        // Each index has a history row: a caption panel, a successes/tries text, and two bars,
        // where successPanel is stretched over triesPanel in proportion to the success rate.
        for (int i = 1; i < 37; i++)
        {
            numbersPanel[i] = new JPanel();
            numbersPanel[i].setSize((int)(100f * xpixel), (int)(40f * ypixel));
            numbersPanel[i].setBackground(Color.yellow);
            numsuccessPanel[i] = new JPanel();
            numsuccessPanel[i].setSize((int)(150f * xpixel), (int)(50f * ypixel));
            numsuccessPanel[i].setBackground(Color.yellow);
            successPanel[i] = new JPanel();
            triesPanel[i] = new JPanel();
            triesPanel[i].setSize((int)(350f * xpixel), (int)(50f * ypixel));
            successPanel[i].setSize((int)(350f * xpixel), (int)(50f * ypixel));
            successPanel[i].setBackground(Color.green);
            triesPanel[i].setBackground(Color.yellow);
        }
        // Each of the 21 slots gets a text number, a picture placeholder and an empty slot
        // picture. The text label is added to the frame before the placeholder with the same
        // bounds, so the text paints above it.
        for (int i = 0; i < 21; i++)
        {
            numberforlineLabel[i] = new JLabel(numbernullIcon);
            int fontSize1 = (int)(28 * xpixel);
            textnumberforlineLabel[i] = new JLabel();
            textnumberforlineLabel[i].setForeground(Color.blue);
            textnumberforlineLabel[i].setHorizontalAlignment(JLabel.CENTER);
            textnumberforlineLabel[i].setVerticalAlignment(JLabel.CENTER);
            textnumberforlineLabel[i].setText(Integer.toString(i));
            textnumberforlineLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize1));
            emptynumberlineLabel[i] = new JLabel(emptynumberlineIcon);
        }
        pinakasLabel = new JLabel(pinakasIcon);
        pinakas2Label = new JLabel(pinakas2Icon);
        numberlineLabel = new JLabel(numberlineIcon);
        ballLabel = new JLabel(ballWIcon);
        teacherb = new JButton(teacherIcon);
        towriteb = new JButton(towriteIcon);
        table1Label = new JLabel(tableIcon);
        table2Label = new JLabel(tableIcon);
        flowers1Label = new JLabel(flowers1Icon);
        flowers2Label = new JLabel(flowers2Icon);
        backgroundPanel = new JPanel();
        historyPanel = new JPanel();
        wallPanelLabel = new JLabel(lightblueIcon);
        floorPanelLabel = new JLabel(blueIcon);
        infoPanel = new JPanel();
        infoPanel.setSize((int)(250f * xpixel), (int)(30f * ypixel));
        int fontSize3 = (int)(20f * xpixel);
        infoLabel = new JLabel("");
        infoLabel.setForeground(Color.blue);
        infoLabel.setFont(new Font("Serif", Font.PLAIN, fontSize3));
        explainPanel = new JPanel();
        explainPanel.setSize((int)(150f * xpixel), (int)(30f * ypixel));
        int fontSize4 = (int)(15f * xpixel);
        explainLabel = new JLabel("SUCC. / TRIES");
        explainLabel.setFont(new Font("Serif", Font.PLAIN, fontSize4));
        explainLabel.setHorizontalAlignment(JLabel.CENTER);
        explainLabel.setForeground(Color.blue);
        explainLabel.setVerticalAlignment(JLabel.CENTER);
        TitleLabel = new JLabel(TitleLabelIcon);
        lineofTitleLabel = new JLabel[3];

        for (int i = 1; i < 3; i++)
        {
            int fontSize5 = (int)(20 * xpixel);
            lineofTitleLabel[i] = new JLabel();
            lineofTitleLabel[i].setForeground(Color.blue);
            lineofTitleLabel[i].setHorizontalAlignment(JLabel.CENTER);
            lineofTitleLabel[i].setVerticalAlignment(JLabel.CENTER);
            lineofTitleLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize5));
        }
        lineofTitleLabel[1].setText("ADDITION OF 2  ONE-DIGIT NUMBERS");
        lineofTitleLabel[2].setText("WHEN THE RESULT IS OVER 10.");
        infoPanel.setBackground(Color.pink);
        additionPanel = new JPanel();
        additionPanel.setSize((int)(500f * xpixel), (int)(180f * ypixel));
        additionPanel.setBackground(Color.magenta);
        num1OfAddLabel = new JLabel();
        num2OfAddLabel = new JLabel();
        plusOfAddLabel = new JLabel();
        equalOfAddLabel = new JLabel();
        answerOfAddLabel = new JLabel();
        num1OfHelp1Label = new JLabel();
        num2OfHelp1Label = new JLabel();
        answerOfHelp1Label = new JLabel();
        num1OfHelp2Label = new JLabel();
        num2OfHelp2Label = new JLabel();
        plusOfHelp1Label = new JLabel();
        plusOfHelp2Label = new JLabel();
        equalOfHelp2Label = new JLabel();
        equalOfHelp1Label = new JLabel();
        answerOfHelp2Label = new JLabel();
        plusOfAddLabel.setIcon(plusIcon);
        equalOfAddLabel.setIcon(equalIcon);
        answerOfAddLabel.setIcon(answerIcon);
        plusOfHelp1Label.setIcon(plusOfHelpIcon);
        equalOfHelp1Label.setIcon(equalOfHelpIcon);
        answerOfHelp1Label.setIcon(answerOfHelpIcon);
        plusOfHelp2Label.setIcon(plusOfHelpIcon);
        equalOfHelp2Label.setIcon(equalOfHelpIcon);
        answerOfHelp2Label.setIcon(answerOfHelpIcon);
        bnum1OfAddLabel = new JLabel();
        bnum2OfAddLabel = new JLabel();
        bplusOfAddLabel = new JLabel();
        bequalOfAddLabel = new JLabel();
        bplusOfAddLabel.setIcon(plusIcon);
        bequalOfAddLabel.setIcon(equalIcon);
        num1lastLabel = new JLabel();
        num2alastLabel = new JLabel();
        num2blastLabel = new JLabel();
        bplusOfAddLabel = new JLabel(plusIcon);
        equallastLabel = new JLabel(equalIcon);
        plus1lastLabel = new JLabel(plusIcon);
        plus2lastLabel = new JLabel(plusIcon);
        num1lastLabel = new JLabel();
        num2alastLabel = new JLabel();
        num2blastLabel = new JLabel();

        // Components are added from front to back. With a null layout, Swing paints children added
        // earlier above those added later, so labels, buttons and arcs go in before the panels,
        // pictures and backgrounds they sit on.
        for (int i = 1; i < 20; i++)
        {
            add(numberLabel[i]);
        }
        add(playb);
        playb.addActionListener(this);
        add(exitb);
        exitb.addActionListener(this);
        add(homeb);
        homeb.addActionListener(this);
        add(instructions1b);
        instructions1b.addActionListener(this);
        add(instructions2b);
        instructions2b.addActionListener(this);
        add(instructions3b);
        instructions3b.addActionListener(this);
        add(instructions4b);
        instructions4b.addActionListener(this);
        add(instructions5b);
        instructions5b.addActionListener(this);
        add(instructions6b);
        instructions6b.addActionListener(this);
        add(cancelarcsb);
        cancelarcsb.addActionListener(this);
        teacherb.addActionListener(this);
        towriteb.addActionListener(this);
        add(speakingLabel);
        add(notspeakingLabel);
        add(circle1Label);
        // Every clickable label gets its own theMouseListener instance, and mouseClicked tells
        // them apart by comparing the event source.
        circle1Label.addMouseListener(new theMouseListener());
        add(circle2Label);
        circle2Label.addMouseListener(new theMouseListener());
        for (int i = 1; i < 21; i++)
        {
            add(arcLabel[i]);
            add(backarcLabel[i]);
        }
        add(num1OfAddLabel);
        add(num2OfAddLabel);
        add(plusOfAddLabel);
        add(equalOfAddLabel);
        add(answerOfAddLabel);
        answerOfAddLabel.addMouseListener(new theMouseListener());
        add(bnum1OfAddLabel);
        add(bnum2OfAddLabel);
        add(bplusOfAddLabel);
        add(bequalOfAddLabel);

        add(num1OfHelp1Label);
        add(num2OfHelp1Label);
        add(plusOfHelp1Label);
        add(equalOfHelp1Label);
        add(answerOfHelp1Label);
        add(num1OfHelp2Label);
        add(num2OfHelp2Label);
        add(plusOfHelp2Label);
        add(equalOfHelp2Label);
        add(answerOfHelp2Label);
        add(equallastLabel);
        add(plus1lastLabel);
        add(plus2lastLabel);
        add(num1lastLabel);
        add(num2alastLabel);
        // Clicking one of these two written-form boxes selects which of them the number buttons
        // fill.
        num2alastLabel.addMouseListener(new theMouseListener());
        add(num2blastLabel);
        num2blastLabel.addMouseListener(new theMouseListener());
        for (int i = 0; i < 21; i++)
        {
            add(textnumberforlineLabel[i]);
            add(numberforlineLabel[i]);
            numberforlineLabel[i].addMouseListener(new theMouseListener());
            add(emptynumberlineLabel[i]);
            emptynumberlineLabel[i].addMouseListener(new theMouseListener());
        }
        for (int i = 0; i < 21; i++)
        {
            add(button[i]);
            button[i].addActionListener(this);
        }
        add(buttonsPanelLabel);
        for (int i = 1; i < 20; i++)
        {
            add(numberPanel[i]);
        }
        add(arc2Label);
        add(additionPanel);
        add(explain2Label);
        for (int i = 1; i < 37; i++)
        {
            add(numbersLabel[i]);
            add(numbersPanel[i]);
            add(numsuccessLabel[i]);
            add(numsuccessPanel[i]);
            add(successPanel[i]);
            add(triesPanel[i]);
        }
        for (int i = 1; i < 6; i++)
        {
            add(sumchoiceLabel[i]);
            sumchoiceLabel[i].addMouseListener(new theMouseListener());
        }
        add(historyb);
        add(newhistoryb);
        add(infoLabel);
        add(infoPanel);
        add(explainLabel);
        add(explainPanel);
        for (int i = 1; i < 3; i++)
        {
            add(numberschoiceLabel[i]);
            numberschoiceLabel[i].addMouseListener(new theMouseListener());
        }
        for (int i = 1; i < 3; i++)
        {
            add(lineofTitleLabel[i]);
        }
        add(TitleLabel);
        add(backgroundPanel);
        add(historyPanel);
        add(ballLabel);
        ballLabel.addMouseListener(new theMouseListener());
        add(teacherb);
        add(towriteb);
        for (int i = 0; i < 21; i++)
        {
            add(circleLabel[i]);
            circleLabel[i].addMouseListener(new theMouseListener());
        }
        add(numberlineLabel);
        add(flowers1Label);
        add(flowers2Label);
        add(table1Label);
        add(table2Label);
        add(pinakasLabel);
        add(pinakas2Label);
        // The wall and floor pictures are added last, so they lie under everything else.
        add(wallPanelLabel);
        add(floorPanelLabel);
        // Starts on the choice screen. Play, exit and the two sound circles are placed only here
        // and keep their positions on every screen.
        screenForChoices();
        findtheposition(20, 0, 60, 50);
        playb.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(85, 0, 60, 50);
        exitb.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(250, 0, 50, 50);
        speakingLabel.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(310, 10, 30, 30);
        circle1Label.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(350, 0, 50, 50);
        notspeakingLabel.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(410, 10, 30, 30);
        circle2Label.setBounds(xpos, ypos, xwidth, yheight);
        withsound = true;
        firsttime = true;
    }

    /**
     * Fits a window of fixed proportions to the screen and derives the scale factors. A screen
     * wider than ratio keeps its full height and gets a width 1.7786459 times that height; any
     * other screen keeps its full width and gets a height of ratio times it. Either height is then
     * cut to 96 percent. For 1920 by 1080, ratio2 0.5625 is not below ratio, so the window is 1920
     * by 1035 with xpixel 1.4056 and ypixel 1.3477. A 2560 by 1080 screen gives 1920 by 1036.
     */
    public void adjustscreen()
    {
        ratio = 0.56222546f;
        Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
        int w1 = d1.width;
        int h1 = d1.height;
        float ratio2 = (float)h1 / w1;
        float target16to9ratio = 1.7786459f;
        if (ratio2 < ratio)
        {
            screenH = h1;
            screenW = (int)(target16to9ratio * screenH);     // width depends on height to keep the ratio
            screenH = (int)(0.96 * screenH);
            xpixel = screenW / 1366f;
            ypixel = screenH / 768f;
        }
        else
        {
            screenW = w1;
            screenH = (int)(ratio * screenW);
            screenH = (int)(0.96 * screenH);
            xpixel = screenW / 1366f;
            ypixel = screenH / 768f;
        }
    }

    /**
     * Hides every label placed by teachermethod or by the written form, resets circles 0 to 10,
     * count labels 1 to 10 and all arcs, and puts the ball back at rest. Moving a component to x
     * -1000 with zero size is how this class hides it.
     */
    public void clearteacheraction()         // deletes things created by the teacher
    {
        num1OfHelp1Label.setBounds(-1000, 0, 0, 0);
        num2OfHelp1Label.setBounds(-1000, 0, 0, 0);
        plusOfHelp1Label.setBounds(-1000, 0, 0, 0);
        equalOfHelp1Label.setBounds(-1000, 0, 0, 0);
        answerOfHelp1Label.setBounds(-1000, 0, 0, 0);
        num1OfHelp2Label.setBounds(-1000, 0, 0, 0);
        num2OfHelp2Label.setBounds(-1000, 0, 0, 0);
        plusOfHelp2Label.setBounds(-1000, 0, 0, 0);
        equalOfHelp2Label.setBounds(-1000, 0, 0, 0);
        answerOfHelp2Label.setBounds(-1000, 0, 0, 0);
        num1lastLabel.setBounds(-1000, 0, 0, 0);
        num2alastLabel.setBounds(-1000, 0, 0, 0);
        num2blastLabel.setBounds(-1000, 0, 0, 0);
        plus1lastLabel.setBounds(-1000, 0, 0, 0);
        plus2lastLabel.setBounds(-1000, 0, 0, 0);
        equallastLabel.setBounds(-1000, 0, 0, 0);
        answerOfAddLabel.setBounds(-1000, 0, 0, 0);
        arc2Label.setBounds(-1000, 0, 0, 0);
        for (int n = 1; n < 11; n++)
        {
            numberLabel[n].setBounds(-1000, 0, 0, 0);
        }
        for (int i = 0; i < 11; i++)
        {
            circleLabel[i].setIcon(IconCircleY);
        }
        for (int n = 1; n < 11; n++)
        {
            numberLabel[n].setBounds(-1000, 0, 0, 0);
        }
        for (int i = 1; i < 21; i++)
        {
            arcLabel[i].setBounds(-1000, 0, 0, 0);
            // The counters are reset inside the loop, which has the same effect as resetting them
            // once after it: the next arc placed uses label 1.
            arcLabelsused = 0;
            backarcLabel[i].setBounds(-1000, 0, 0, 0);
            backarcLabelsused = 0;
        }
        ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
    }

    /**
     * Dispatches every button by comparing the event source, testing each button in turn rather
     * than stopping at a match. Menu buttons act at any time. Cancel arcs, the instructions, the
     * number buttons, teacher and write are ignored while wait is true, and the threads set wait
     * during animations and sounds.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == historyb)
        {
            // Loads the counts and shows the five sum filters; the history rows appear only after
            // a filter is clicked.
            readhistory();
            displaysumchoices();
        }
        if (ae.getSource() == newhistoryb)
        {
            // Overwrites the file with 36 zero records and hides any rows on display.
            initialiseHistory(2);
        }
        if (ae.getSource() == playb)
        {
            // Marks the play screen, rebuilds the scene and starts a new addition. Play and home
            // are switched back on only by the ending thread after a correct answer, so starting a
            // new addition or going home first needs a correct answer.
            fromwhere = 2;
            clearScreenOfplay();
            screenForPlay();
            playb.setEnabled(false);
            homeb.setEnabled(false);
            teacherb.setEnabled(false);
            cancelarcsb.setEnabled(false);
            instructions6b.setEnabled(false);
            ballisclicked = false;
        }
        if (ae.getSource() == homeb)
        {
            fromwhere = 1;
            screenForChoices();
        }
        if (ae.getSource() == exitb)
        {
            try
            {
                AppLauncher.returnToEnLoaderAndExit(Cprostheto6.class, level, case1, page, choice, fromwhereLoader, userId);
            }
            catch (Exception ex) {}
        }
        // Discards every arc drawn by clicking circles, closes any open arc and sets every circle
        // back to its unselected icon.
        if (wait == false && ae.getSource() == cancelarcsb)
        {
            cancelarcsb.setEnabled(false);
            instructions6b.setEnabled(false);
            beginofnewarc = -1;
            endofnewarc = -1;
            lengthofnewarc = 0;
            arcLabelsused = 0;
            backarcLabelsused = 0;
            circleisclicked = false;
            for (int i = 0; i < 21; i++)
            {
                circleLabel[i].setIcon(IconCircleY);
            }
            for (int i = 1; i < 21; i++)
            {
                arcLabel[i].setBounds(-1000, 0, 0, 0);
                backarcLabel[i].setBounds(-1000, 0, 0, 0);
            }
        }
        if (wait == false && ae.getSource() == instructions1b)
        {
            // Each instruction button sets wait before starting its thread, so a second press
            // during the clip is ignored. theinstruction tells giveinstructions which clip to
            // play.
            wait = true;
            theinstruction = 1;
            new Thread(new giveinstructions()).start();
        }
        if (wait == false && ae.getSource() == instructions2b)
        {
            wait = true;
            theinstruction = 2;
            new Thread(new giveinstructions()).start();
        }
        if (wait == false && ae.getSource() == instructions3b)
        {
            wait = true;
            theinstruction = 3;
            new Thread(new giveinstructions()).start();
        }
        if (wait == false && ae.getSource() == instructions4b)
        {
            wait = true;
            theinstruction = 4;
            new Thread(new giveinstructions()).start();
        }
        if (wait == false && ae.getSource() == instructions5b)
        {
            wait = true;
            theinstruction = 5;
            new Thread(new giveinstructions()).start();
        }
        if (wait == false && ae.getSource() == instructions6b)
        {
            wait = true;
            theinstruction = 6;
            new Thread(new giveinstructions()).start();
        }
        if (wait == false)
        {
            // Buttons 1 to 9 fill whichever box postowrite selects. The pair is first arranged
            // with the bigger number first, matching the written form.
            for (int i = 1; i < 10; i++)
            {
                if (ae.getSource() == button[i])
                {
                    // Clears the old mark on the selected box before the new digit is judged.
                    iswrong[postowrite] = false;
                    int num1 = number1toAdd;
                    int num2 = number2toAdd;
                    if (number2toAdd > number1toAdd)
                    {
                        num1 = number2toAdd;
                        num2 = number1toAdd;
                    }
                    if (postowrite == 0)        // the answer: a one-digit answer is always wrong
                    {
                        thegivenanswer = i;
                        iswrong[0] = true;
                        answerOfAddLabel.setIcon(IconAddR[i]);
                        circlecanbeclicked = false;
                        // A wrong answer counts as a try for this addition's index, whether or not
                        // help was taken.
                        Dealwritehistoryfile(2, sirainfile[number1toAdd][number2toAdd]);
                        new Thread(new wrongAnswerAction()).start();
                    }
                    if (postowrite == 1)        // the part that makes num1 up to 10
                    {
                        stringofpos[1] = Integer.toString(i);
                        // For 8 + 5 the bigger number is 8, so only 2 is right here; the 10 marker
                        // and arc2 then appear above the form, and any other digit hides them
                        // again.
                        if (i == 10 - num1)
                        {
                            iswrong[1] = false;
                            num2alastLabel.setIcon(IconAddG[i]);
                            findtheposition(580, 240, 120, 30);
                            arc2Label.setBounds(xpos, ypos, xwidth, yheight);
                            findtheposition(610, 198, 60, 47);
                            numberLabel[10].setBounds(xpos, ypos, xwidth, yheight);
                        }
                        else
                        {
                            arc2Label.setBounds(-1000, 0, 0, 0);
                            num2alastLabel.setIcon(IconAddR[i]);
                            numberLabel[10].setBounds(-1000, 0, 0, 0);
                            iswrong[1] = true;
                        }
                    }
                    if (postowrite == 2)        // the rest of num2
                    {
                        stringofpos[2] = Integer.toString(i);
                        // For 8 + 5 the rest is 5 - (10 - 8) = 3.
                        if (i == num2 - (10 - num1))
                        {
                            num2blastLabel.setIcon(IconAddG[i]);
                            iswrong[2] = false;
                        }
                        else
                        {
                            num2blastLabel.setIcon(IconAddR[i]);
                            iswrong[2] = true;
                        }
                    }
                }
            }
        }
        if (wait == false)
        {
            // Buttons 10 to 20: a two-digit value can only be right in the answer box, so in boxes
            // 1 and 2 it is marked wrong at once.
            for (int i = 10; i < 21; i++)
            {
                if (ae.getSource() == button[i])
                {
                    iswrong[postowrite] = false;
                    answerisgiven = true;
                    thegivenanswer = i;
                    if (postowrite == 1)
                    {
                        stringofpos[1] = Integer.toString(i);
                        arc2Label.setBounds(-1000, 0, 0, 0);
                        num2alastLabel.setIcon(IconAddR[i]);
                        numberLabel[10].setBounds(-1000, 0, 0, 0);
                        iswrong[1] = true;
                    }
                    if (postowrite == 2)
                    {
                        stringofpos[2] = Integer.toString(i);
                        num2blastLabel.setIcon(IconAddR[i]);
                        iswrong[2] = true;
                    }
                    // A correct answer locks play, home and arc drawing. It then turns the button
                    // and the answer to their G icons and moves the answer box to the place the
                    // current layout uses.
                    if (postowrite == 0 && i == theSum)
                    {
                        playb.setEnabled(false);
                        homeb.setEnabled(false);
                        circlecanbeclicked = false;
                        button[i].setIcon(IconG[i]);
                        answerOfAddLabel.setIcon(IconAddG[i]);
                        int difference = 0;
                        // difference shifts the answer to match the layout: 225 design pixels
                        // right after the ball's bigger-first rewrite and 340 after a written
                        // form. At xpixel 1 the answer therefore sits at 560, 785 or 900.
                        if (wherewriteanswer == 0)
                        {
                            difference = 0;
                        }
                        if (wherewriteanswer == 1)
                        {
                            difference = (int)(225f * xpixel);
                        }
                        if (wherewriteanswer == 2)
                        {
                            difference = (int)(340f * xpixel);
                        }
                        answerOfAddLabel.setBounds(xanswerLabel + difference, ynumLabel, numLabelwidth, numLabelheight);
                        // ending runs on its own thread and plays its sounds there. Only a correct
                        // answer without help is written, as one more try and one more success; a
                        // correct answer after help writes nothing.
                        new Thread(new ending()).start();
                        iswrong[0] = false;
                        if (hastakenhelp == false)     // only an answer without help counts as a success
                        {
                            Dealwritehistoryfile(1, sirainfile[number1toAdd][number2toAdd]);
                        }
                    }
                    if (postowrite == 0 && i != theSum)
                    {
                        answerOfAddLabel.setIcon(IconAddR[i]);
                        iswrong[0] = true;
                        circlecanbeclicked = false;
                        Dealwritehistoryfile(2, sirainfile[number1toAdd][number2toAdd]);
                        new Thread(new wrongAnswerAction()).start();
                    }
                }
            }
        }
        // Teacher help clears any wrong answer icon and sets wait before its thread starts, so a
        // second press is ignored. It also marks help as taken, so the later correct answer is not
        // written to the history.
        if (wait == false && ae.getSource() == teacherb)
        {
            towrite = false;
            answerOfAddLabel.setIcon(answerIcon);
            instructions5b.setEnabled(false);
            wait = true;
            new Thread(new teachermethod()).start();
            hastakenhelp = true;
        }
        // Opens the student's own written form, num1 + blank + blank = blank. The number buttons
        // stay disabled until a box is clicked, since postowrite 3 selects no box.
        if (wait == false && ae.getSource() == towriteb)
        {
            towrite = true;
            wherewriteanswer = 2;
            postowrite = 3;
            buttonsnotenabled();
            int num1 = number1toAdd;
            int num2 = number2toAdd;
            int panelwidth = (int)(635f * xpixel);
            additionPanel.setBounds(xadditionPanel, yadditionPanel, panelwidth, additionPanelheight);
            instructions5b.setEnabled(true);
            clearteacheraction();
            // When the smaller number came first, the original row moves left in 11 steps of 20
            // design pixels, without pauses, ending 220 to the left. The bigger-first row is then
            // written in its place on a panel widened to 855 design pixels.
            if (number2toAdd > number1toAdd)
            {
                num1 = number2toAdd;
                num2 = number1toAdd;
                int step = 0;
                for (int i = 1; i < 12; i++)     // move left the initial addition: num1, plus, num2, equal, answer
                {
                    step = (int)(i * 20 * xpixel);
                    additionPanelMoveLeft(step);
                }
                int finalPanelWidth = (int)(855f * xpixel);
                additionPanel.setBounds(xadditionPanel - step, yadditionPanel, finalPanelWidth, additionPanelheight);
                // and now add the arranged form: bigger number first
                bnum1OfAddLabel.setIcon(IconAddG[num1]);
                bnum2OfAddLabel.setIcon(IconAddG[num2]);
                bnum1OfAddLabel.setBounds(xnum1Label, ynumLabel, numLabelwidth, numLabelheight);
                bplusOfAddLabel.setBounds(xplusLabel, yplusLabel, plusLabelwidth, plusLabelheight);
                bnum2OfAddLabel.setBounds(xnum2Label, ynumLabel, numLabelwidth, numLabelheight);
                bequalOfAddLabel.setBounds(xequalLabel, ynumLabel, numLabelwidth, numLabelheight);
            }
            // The original answer box is parked off-screen and then reused as the final answer box
            // at 900 design pixels.
            answerOfAddLabel.setBounds(-1000, ynumLabel, numLabelwidth, numLabelheight);

            // num1 + ... + ... = answer, to be filled in by the student
            findtheposition(560, 265, 50, 42);
            num1lastLabel.setIcon(IconAddG[num1]);
            num1lastLabel.setBounds(xpos, ypos, xwidth, yheight);
            findtheposition(620, 265, 45, 38);
            plus1lastLabel.setBounds(xpos, ypos, xwidth, yheight);
            findtheposition(670, 265, 50, 42);
            num2alastLabel.setIcon(whitenullIcon);
            num2alastLabel.setBounds(xpos, ypos, xwidth, yheight);
            findtheposition(730, 265, 45, 38);
            plus2lastLabel.setBounds(xpos, ypos, xwidth, yheight);
            findtheposition(785, 265, 50, 42);
            num2blastLabel.setIcon(whitenullIcon);
            num2blastLabel.setBounds(xpos, ypos, xwidth, yheight);
            findtheposition(845, 265, 45, 38);
            equallastLabel.setBounds(xpos, ypos, xwidth, yheight);
            answerOfAddLabel.setIcon(whitenullIcon);
            answerOfAddLabel.setBounds((int)(900 * xpixel), ynumLabel, numLabelwidth, numLabelheight);
        }
    }

    /**
     * Scales one design rectangle into xpos, ypos, xwidth and yheight. At xpixel 1.4056 and ypixel
     * 1.3477, (20, 0, 60, 50) becomes 28, 0, 84, 67.
     */
    public void findtheposition(int findxpos, int findypos, int findxwidth, int findyheight)
    {
        xpos = (int)(findxpos * xpixel);
        ypos = (int)(findypos * ypixel);
        xwidth = (int)(findxwidth * xpixel);
        yheight = (int)(findyheight * ypixel);
    }

    /**
     * Scales a design size into xIconWidth and yIconHeight for the icon built next; with the same
     * factors, (54, 40) gives 75 by 53.
     */
    public void findIconsizes(int xsize, int ysize)
    {
        xIconWidth = (int)(xsize * xpixel);
        yIconHeight = (int)(ysize * ypixel);
    }

    /**
     * Returns true when theindex equals num1 or num2, and false otherwise.
     */
    public boolean isnotperfect(int theindex, int num1, int num2)
    {
        boolean val = false;
        if (theindex == num1)
        {
            val = true;
        }
        if (theindex == num2)
        {
            val = true;
        }
        return val;
    }

    public void thenumbersToAdd()       // chooses the next addition, favouring the ones with more mistakes
    {
        // Reloads the counts from the file first, so the choice reflects every result written so
        // far.
        history.readhistoryfile();

        // imax is the largest number of tries of any index. It is 0 when the file holds no tries,
        // and then every tr is 1.
        int imax = 0;
        for (int i = 1; i < 37; i++)
        {
            if (imax < tries[i])
            {
                imax = tries[i];
            }
        }

        float[] tr = new float[37];
        for (int i = 1; i < 37; i++)    // tries relative to the most tried addition
        {
            if (imax > 0)
            {
                tr[i] = (float)tries[i] / imax;
            }
            else
                tr[i] = 1f;
        }
        for (int i = 1; i < 37; i++)
        {
            probabilitycorrect[i] = 2f;    // 2 means never tried
            if (tries[i] > 0)
            {
                probabilitycorrect[i] = (float)successes[i] / tries[i];
            }
        }
        // Clears the draw table from slot 1. entries counts the filled slots, and each index fills
        // a run of slots right after the previous index's run.
        for (int i = 1; i < 2000; i++)
        {
            siratochoice[i] = 0;
        }
        int entries = 0;
        for (int i = 1; i < 37; i++)
        {
            if (probabilitycorrect[i] != 2f)
            {
                // A tried index gets 2 slots plus one per tenth of its failure rate, then one more
                // per tenth it falls short of the most-tried index. With 1 success in 4 tries and
                // imax 8, that is (int)(10 * 0.75) + 2 = 9 plus (int)(10 * 0.5) = 5, so 14 slots.
                // A perfect, most-tried index gets 2.
                int krat = (int)(10f * (1f - probabilitycorrect[i])) + 2;
                for (int j = 1; j < krat + 1; j++)
                {
                    siratochoice[entries + j] = i;
                }
                entries = entries + krat;
                krat = (int)(10f * (1f - tr[i]));
                for (int j = 1; j < krat + 1; j++)
                {
                    siratochoice[entries + j] = i;
                }
                entries = entries + krat;
            }
            // An index never tried gets 15 slots. A tried index gets at most 12 + 9 = 21, so the
            // 36 indexes fill at most 756 of the 2001 slots.
            if (probabilitycorrect[i] == 2f)
            {
                for (int j = 1; j < 16; j++)
                {
                    siratochoice[entries + j] = i;
                }
                entries = entries + 15;
            }
        }
        Random randomgenerator = new Random();
        boolean foundgoodnum = false;
        int previousindex = 0;
        // previousindex stays 0 for the first addition, which matches no real index, so the first
        // draw is always accepted.
        if (previousnum1 > 0)
        {
            previousindex = sirainfile[previousnum1][previousnum2];
        }
        int chosen = 37;
        while (foundgoodnum == false)    // never the same addition twice in a row
        {
            // nextInt(entries) + 1 draws a slot from 1 to entries, so each index is chosen with
            // probability equal to its share of the slots. The loop always ends, because every
            // index has at least 2 slots and some slot therefore holds a different index.
            int i = randomgenerator.nextInt(entries) + 1;
            chosen = siratochoice[i];
            if (chosen != previousindex)
            {
                foundgoodnum = true;
            }
        }
        // The pair keeps its stored order, so 14 of the 28 unequal indexes, such as index 1 (2 +
        // 9), put the smaller number first; that later triggers the bigger-first rewrite.
        number1toAdd = num1ofAdd[chosen];
        number2toAdd = num2ofAdd[chosen];
        theSum = number1toAdd + number2toAdd;
        previousnum1 = number1toAdd;
        previousnum2 = number2toAdd;
    }

    /**
     * Places the panel and the five parts of the original addition row panelpoint pixels left of
     * their home positions; it is called with growing offsets to slide the row.
     */
    public void additionPanelMoveLeft(int panelpoint)
    {
        additionPanel.setBounds(xadditionPanel - panelpoint, yadditionPanel, additionPanelwidth, additionPanelheight);
        num1OfAddLabel.setBounds(xnum1Label - panelpoint, ynumLabel, numLabelwidth, numLabelheight);
        plusOfAddLabel.setBounds(xplusLabel - panelpoint, yplusLabel, plusLabelwidth, plusLabelheight);
        num2OfAddLabel.setBounds(xnum2Label - panelpoint, ynumLabel, numLabelwidth, numLabelheight);
        equalOfAddLabel.setBounds(xequalLabel - panelpoint, yplusLabel, plusLabelwidth, plusLabelheight);
        answerOfAddLabel.setBounds(xanswerLabel - panelpoint, ynumLabel, numLabelwidth, numLabelheight);
    }

    /**
     * Enables number buttons 1 to 18, the ones writeaddition lays out.
     */
    public void buttonsenabled()
    {
        for (int i = 1; i < 19; i++)
        {
            button[i].setEnabled(true);
        }
    }

    /**
     * Disables the same buttons 1 to 18.
     */
    public void buttonsnotenabled()
    {
        for (int i = 1; i < 19; i++)
        {
            button[i].setEnabled(false);
        }
    }

    /**
     * Starts a new addition: it picks the pair, resets the per-addition flags, answer boxes and
     * arc state, and hands the layout to the writeaddition thread. wait is cleared and then set
     * true again before that thread starts, and writeaddition clears it only once the buttons are
     * ready.
     */
    public void imagesrun()
    {
        thenumbersToAdd();
        hastakenhelp = false;
        answerisgiven = false;
        wait = false;
        theinstruction = 0;
        for (int i = 0; i < 3; i++)
        {
            iswrong[i] = false;
            stringofpos[i] = "";
        }
        instructions1b.setEnabled(false);
        instructions2b.setEnabled(false);
        instructions3b.setEnabled(false);
        instructions4b.setEnabled(false);
        instructions5b.setEnabled(false);
        instructions6b.setEnabled(false);
        cancelarcsb.setEnabled(false);
        wait = true;
        circlecanbeclicked = true;
        teacheracted = false;
        wherewriteanswer = 0;
        postowrite = 0;
        for (int i = 0; i < 21; i++)
        {
            if (i != 10)
            {
                emptynumberlineLabel[i].setIcon(emptynumberlineIcon);
            }
            circleLabel[i].setBounds(xofcircle[i], yofcircle, circlewidth, circleheight);
        }
        pinakasLabel.setBounds(xpinakas, ypinakas, pinakaswidth, pinakasheight);
        pinakas2Label.setBounds(xpinakas2, ypinakas2, pinakas2width, pinakas2height);
        xball = xballinitial;
        yball = yballinitial;
        beginofnewarc = -1;
        endofnewarc = -1;
        lengthofnewarc = 0;
        arcLabelsused = 0;
        backarcLabelsused = 0;
        counter = 0;
        new Thread(new writeaddition()).start();
    }

    /**
     * Hides every history row, count panel, sum filter and explanation label; any choice other
     * than 1 does nothing.
     */
    public void clearHistoryDisplay(int choice)
    {
        if (choice == 1)
        {
            for (int i = 1; i < 37; i++)
            {
                numbersPanel[i].setBounds(-400, 0, 50, 50);
                numbersLabel[i].setBounds(-400, 0, 50, 50);
                numsuccessPanel[i].setBounds(-400, 0, 50, 50);
                numsuccessLabel[i].setBounds(-400, 0, 50, 50);
                successPanel[i].setBounds(-400, 0, 50, 50);
                triesPanel[i].setBounds(-400, 0, 50, 50);
            }
            for (int i = 1; i < 21; i++)
            {
                numberPanel[i].setBounds(-400, 0, 50, 50);
                numberLabel[i].setBounds(-400, 0, 50, 50);
            }
            for (int i = 1; i < 6; i++)
            {
                sumchoiceLabel[i].setBounds(-1000, 0, 0, 0);
            }
            explainPanel.setBounds(-1000, 0, 0, 0);
            explainLabel.setBounds(-1000, 0, 0, 0);
            explain2Label.setBounds(-1000, 0, 0, 0);
            infoPanel.setBounds(-1000, 0, 540, 30);
            infoLabel.setBounds(-1000, 0, 540, 30);
            arc2Label.setBounds(-1000, 0, 0, 0);
        }
    }

    /**
     * Builds the choice screen. It hides the history and play parts, shrinks home, the
     * instructions and cancel to zero size, and shows the two background halves, the title and the
     * history buttons.
     */
    public void screenForChoices()
    {
        clearHistoryDisplay(1);
        playb.setEnabled(true);
        // Zero-size bounds hide these buttons here. Home gets its real place in screenForPlay,
        // instructions 1 to 4 in writeaddition, and the others in clearScreenOfplay.
        homeb.setBounds(0, 0, 0, 0);
        instructions1b.setBounds(0, 0, 0, 0);
        instructions2b.setBounds(0, 0, 0, 0);
        instructions3b.setBounds(0, 0, 0, 0);
        instructions4b.setBounds(0, 0, 0, 0);
        instructions5b.setBounds(0, 0, 0, 0);
        instructions6b.setBounds(0, 0, 0, 0);
        cancelarcsb.setBounds(0, 0, 0, 0);
        additionPanel.setBounds(-1000, 0, 0, 0);
        num1OfAddLabel.setBounds(-1000, 0, 0, 0);
        num2OfAddLabel.setBounds(-1000, 0, 0, 0);
        bnum1OfAddLabel.setBounds(-1000, 0, 0, 0);
        num1OfAddLabel.setBounds(-1000, 0, 0, 0);
        bnum2OfAddLabel.setBounds(-1000, 0, 0, 0);
        historyb.setEnabled(true);
        newhistoryb.setEnabled(true);
        for (int i = 0; i < 21; i++)
        {
            numberforlineLabel[i].setBounds(-1000, 0, 0, 0);
            textnumberforlineLabel[i].setBounds(-1000, 0, 0, 0);
            emptynumberlineLabel[i].setBounds(-1000, 0, 0, 0);
            button[i].setBounds(-1000, 0, 0, 0);
        }
        plusOfAddLabel.setBounds(-1000, 0, 0, 0);
        equalOfAddLabel.setBounds(-1000, 0, 0, 0);
        answerOfAddLabel.setBounds(-1000, 0, 0, 0);
        buttonsPanelLabel.setBounds(-1000, 0, 0, 0);
        // The left half is gray and the right half light gray; the history rows land on the right,
        // from design x 690.
        backgroundPanel.setBounds(0, 0, screenW / 2, screenH);
        backgroundPanel.setBackground(Color.gray);
        historyPanel.setBackground(Color.lightGray);
        historyPanel.setBounds(screenW / 2, 0, screenW / 2, screenH);
        findtheposition(80, 100, 500, 70);
        TitleLabel.setBounds(xpos, ypos, xwidth, yheight);
        for (int i = 1; i < 3; i++)
        {
            if (i == 1)
            {
                findtheposition(80, 105, 500, 35);
            }
            else
            {
                findtheposition(80, 130, 500, 35);
            }
            lineofTitleLabel[i].setBounds(xpos, ypos, xwidth, yheight);
        }
        findtheposition(800, 20, 150, 30);
        historyb.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(970, 20, 250, 30);
        newhistoryb.setBounds(xpos, ypos, xwidth, yheight);
        clearHistoryDisplay(1);
    }

    /**
     * Places the fixed play scene: the pinakas pictures, the number line and its 21 slots, the
     * help column, the ball at rest, and the flowers and tables.
     */
    public void clearScreenOfplay()
    {
        pinakasLabel.setBounds(xpinakas, ypinakas, pinakaswidth, pinakasheight);
        pinakas2Label.setBounds(xpinakas2, ypinakas2, pinakas2width, pinakas2height);
        numberlineLabel.setBounds(xnumberline, ynumberline, numberlinewidth, numberlineheight);
        for (int i = 0; i < 21; i++)
        {
            emptynumberlineLabel[i].setBounds(xemptynumberline[i], yemptynumberline, emptynumberlinewidth, emptynumberlineheight);
            numberforlineLabel[i].setBounds(xnumberforline[i], ynumberforline, numberforlinewidth, numberforlineheight);
            textnumberforlineLabel[i].setBounds(xnumberforline[i], ynumberforline, numberforlinewidth, numberforlineheight);
        }
        teacherb.setBounds(xteacher, yteacher, teacherwidth, teacherheight);
        // The help controls stack 60 design pixels apart under the teacher button at y 160: write
        // at 220, instruction 5 at 280, and cancel at 340 with instruction 6 beside it, at ypixel
        // 1.
        int ytowrite = yteacher + (int)(60f * ypixel);
        towriteb.setBounds(xteacher, ytowrite, teacherwidth, teacherheight);
        towriteb.setEnabled(false);
        int yinstructions5 = ytowrite + (int)(60f * ypixel);
        instructions5b.setBounds(xteacher, yinstructions5, teacherwidth, teacherheight);
        instructions5b.setEnabled(false);
        int ycancelarcs = yinstructions5 + (int)(60f * ypixel);
        cancelarcsb.setBounds(xteacher, ycancelarcs, teacherwidth, teacherheight);
        instructions6b.setBounds(xteacher + (int)(60f * xpixel), ycancelarcs, teacherwidth, teacherheight);
        ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
        flowers1Label.setBounds(xflowers1, yflowers1, flowers1width, flowers1height);
        flowers2Label.setBounds(xflowers2, yflowers2, flowers2width, flowers2height);
        table1Label.setBounds(xtable1, ytable1, tablewidth, tableheight);
        table2Label.setBounds(xtable2, ytable2, tablewidth, tableheight);
    }

    public void screenForPlay()
    {
        clearHistoryDisplay(1);
        // -3000 places the two background panels fully off-screen.
        backgroundPanel.setBounds(-3000, 0, 0, 0);
        historyPanel.setBounds(-3000, 0, 0, 0);
        explain2Label.setBounds(-1000, 0, 0, 0);
        arc2Label.setBounds(-1000, 0, 0, 0);
        numberschoiceLabel[1].setBounds(-1000, 0, 0, 0);
        numberschoiceLabel[2].setBounds(-1000, 0, 0, 0);
        TitleLabel.setBounds(-1000, 0, 0, 0);
        for (int i = 1; i < 3; i++)
        {
            lineofTitleLabel[i].setBounds(-1000, 0, 0, 0);
        }
        historyb.setBounds(-400, 0, 0, 0);
        newhistoryb.setBounds(-400, 0, 0, 0);
        // The wall takes the top 70 percent of the window and the floor the rest; with screenH
        // 1035 the wall is 724 pixels high and the floor 310 pixels high, starting at y 724.
        wallPanelLabel.setBounds(0, 0, screenW, (int)(0.7 * screenH));
        floorPanelLabel.setBounds(0, (int)(0.7 * screenH), screenW, (int)(0.3 * screenH));
        findtheposition(150, 0, 60, 50);
        homeb.setBounds(xpos, ypos, xwidth, yheight);
        imagesrun();
    }

    /**
     * Called by ending after a correct answer. It hides the number buttons with their Y icons
     * restored, all arcs, the write button, every addition row and help label, the ball and the
     * button strip, so the next play press starts from the bare scene.
     */
    public void clearScreenOfplay1()
    {
        for (int i = 1; i < 21; i++)
        {
            button[i].setBounds(-1000, 0, 0, 0);
            button[i].setIcon(IconY[i]);
        }
        for (int i = 0; i < 21; i++)
        {
            circleLabel[i].setIcon(IconCircleY);
        }
        for (int i = 1; i < 21; i++)
        {
            arcLabel[i].setBounds(-1000, 0, 0, 0);
            backarcLabel[i].setBounds(-1000, 0, 0, 0);
        }
        towriteb.setBounds(-1000, 0, 0, 0);
        additionPanel.setBounds(-1000, 0, 0, 0);
        num1OfAddLabel.setBounds(-1000, 0, 0, 0);
        num2OfAddLabel.setBounds(-1000, 0, 0, 0);
        plusOfAddLabel.setBounds(-1000, 0, 0, 0);
        equalOfAddLabel.setBounds(-1000, 0, 0, 0);
        answerOfAddLabel.setBounds(-1000, 0, 0, 0);
        bnum1OfAddLabel.setBounds(-1000, 0, 0, 0);
        bnum2OfAddLabel.setBounds(-1000, 0, 0, 0);
        bplusOfAddLabel.setBounds(-1000, 0, 0, 0);
        bequalOfAddLabel.setBounds(-1000, 0, 0, 0);
        clearteacheraction();
        ballLabel.setBounds(-1000, 0, 0, 0);
        for (int n = 1; n < 11; n++)
        {
            numberLabel[n].setBounds(-1000, 0, 0, 0);
        }
        buttonsPanelLabel.setBounds(-1000, 0, 0, 0);
    }

    /**
     * Resets the history to zero both in memory and on disk. It hides the history rows, zeroes
     * tries and successes, and writes 36 lines of 0,0 through a new HistoryData, closing the file
     * only when closeChoice is above 0. If the file cannot be opened, addRecord skips every line
     * and nothing is written.
     */
    public void initialiseHistory(int closeChoice)
    {
        for (int i = 1; i < 21; i++)
        {
            numsuccessPanel[i].setBounds(-400, 0, 50, 50);
            numsuccessLabel[i].setBounds(-400, 0, 50, 50);
            successPanel[i].setBounds(-400, 0, 50, 50);
            triesPanel[i].setBounds(-400, 0, 50, 50);
            explain2Label.setBounds(-1000, 0, 0, 0);
            arc2Label.setBounds(-1000, 0, 0, 0);
        }
        for (int i = 1; i < 21; i++)
        {
            numberPanel[i].setBounds(-400, 0, 50, 50);
            numberLabel[i].setBounds(-400, 0, 50, 50);
        }
        for (int i = 1; i < 6; i++)
        {
            sumchoiceLabel[i].setBounds(-1000, 0, 0, 0);
        }
        clearsumresults();
        explainLabel.setBounds(-1000, 0, 0, 0);
        explainPanel.setBounds(-1000, 0, 0, 0);
        for (int i = 1; i < 37; i++)
        {
            successes[i] = 0;
            tries[i] = 0;
        }
        HistoryData data = new HistoryData();
        data.openfile();
        for (int i = 1; i < 37; i++)
        {
            data.addRecord(0, 0);
        }
        if (closeChoice > 0)
        {
            data.closefile();
        }
    }

    public void Dealwritehistoryfile(int result, int index)     // result 1 is a success, else a failure
    {
        // Reloads from disk before incrementing, so the change applies to the stored counts. For
        // index 5 stored as 3,2, a success writes 4,3 and a failure writes 4,2.
        history.readhistoryfile();
        tries[index] = tries[index] + 1;
        if (result == 1)
        {
            successes[index] = successes[index] + 1;
        }
        // imax 37 writes indexes 1 to 36 as one line each, replacing the whole file.
        history.writehistoryfile(37);
    }

    /**
     * Parses the open Scanner line by line: the text before the first comma goes to tries, the
     * rest goes to successes, and line nz feeds index nz. Unlike HistoryData.readRecords, empty
     * lines still advance nz. After the loop only the last line's length is tested, and a zero
     * there resets the whole history.
     */
    public void readRecords()
    {
        int nz = 0;
        int linelength = 0;
        while (input.hasNextLine())
        {
            nz++;
            String line = input.nextLine();
            linelength = line.length();
            int start = 0;
            int pos = 0;
            if (linelength > 0)
            {
                int found = 0;
                while (found == 0)
                {
                    if (line.substring(pos, pos + 1).equals(","))
                    {
                        found = 1;
                        String number = line.substring(start, pos);
                        tries[nz] = Integer.parseInt(number);
                        start = pos + 1;
                    }
                    pos++;
                }
            }
            if (linelength > 0)
            {
                String number = line.substring(start, linelength);
                successes[nz] = Integer.parseInt(number);
            }
        }
        if (linelength == 0)
        {
            initialiseHistory(1);
        }
    }

    /**
     * Places the caption and, 300 design pixels to its right, the five sum filters 70 apart; at
     * xpixel 1 they sit at 990, 1060, 1130, 1200 and 1270. It then clears any rows left from an
     * earlier filter.
     */
    public void displaysumchoices()
    {
        findtheposition(690, 80, 280, 30);
        explain2Label.setBounds(xpos, ypos, xwidth, yheight);
        xpos += (int)(300f * xpixel);
        xwidth = (int)(60f * xpixel);
        yheight = (int)(30f * ypixel);
        for (int i = 1; i < 6; i++)
        {
            sumchoiceLabel[i].setBounds(xpos, ypos, xwidth, yheight);
            xpos += (int)(70f * xpixel);
        }
        clearsumresults();
        explainLabel.setBounds(-1000, 0, 0, 0);
        explainPanel.setBounds(-1000, 0, 0, 0);
    }

    /**
     * Parks all 36 history rows at x -400.
     */
    public void clearsumresults()
    {
        for (int i = 1; i < 37; i++)
        {
            numbersPanel[i].setBounds(-400, 0, 50, 50);
            numbersLabel[i].setBounds(-400, 0, 50, 50);
            numsuccessPanel[i].setBounds(-400, 0, 50, 50);
            numsuccessLabel[i].setBounds(-400, 0, 50, 50);
            successPanel[i].setBounds(-400, 0, 50, 50);
            triesPanel[i].setBounds(-400, 0, 50, 50);
        }
    }

    public void displayHistory(int sumchoice)     // shows the history of the additions with the chosen sums
    {
        // Zeroes the counts before reading, so an index missing from the file shows 0 / 0.
        for (int i = 1; i < 37; i++)
        {
            tries[i] = 0;
            successes[i] = 0;
        }
        history.readhistoryfile();
        clearsumresults();
        findtheposition(790, 130, 150, 30);
        explainPanel.setBounds(xpos, ypos, xwidth, yheight);
        explainLabel.setBounds(xpos, ypos, xwidth, yheight);
        int rowheight = (int)(42f * ypixel);
        int historyFontSize = (int)(28f * xpixel);
        // row counts only the matching indexes, so the shown rows stack 42 design pixels apart
        // with no gaps. Sum 11 has 8 rows, 12 has 7, 13 has 6, 14 and 15 have 9, and 16 to 18 have
        // 6.
        int row = 0;
        for (int i = 1; i < 37; i++)
        {
            int show = 0;
            if (sumchoice == 1 && sumofNumbers[i] == 11)
            {
                show = 1;
                row++;
            }
            if (sumchoice == 2 && sumofNumbers[i] == 12)
            {
                show = 1;
                row++;
            }
            if (sumchoice == 3 && sumofNumbers[i] == 13)
            {
                show = 1;
                row++;
            }
            if (sumchoice == 4 && (sumofNumbers[i] == 14 || sumofNumbers[i] == 15))
            {
                show = 1;
                row++;
            }
            if (sumchoice == 5 && (sumofNumbers[i] == 16 || sumofNumbers[i] == 17 || sumofNumbers[i] == 18))
            {
                show = 1;
                row++;
            }
            if (show == 1)
            {
                findtheposition(690, 180, 80, 35);
                numbersPanel[i].setBounds(xpos, ypos + (row - 1) * rowheight, xwidth, yheight);
                numbersLabel[i].setBounds(xpos, ypos + (row - 1) * rowheight, xwidth, yheight);
                findtheposition(790, 180, 150, 35);
                numsuccessPanel[i].setBounds(xpos, ypos + (row - 1) * rowheight, xwidth, yheight);
                numsuccessLabel[i].setFont(new Font("Serif", Font.BOLD, historyFontSize));
                numsuccessLabel[i].setText(Integer.toString(successes[i]) + " / " + Integer.toString(tries[i]) + " ");
                numsuccessLabel[i].setBounds(xpos, ypos + (row - 1) * rowheight, xwidth, yheight);
                findtheposition(960, 180, 350, 35);
                triesPanel[i].setBounds(xpos, ypos + (row - 1) * rowheight, xwidth, yheight);
                successPanel[i].setBounds(-1000, 0, 0, 0);
                triesPanel[i].setBackground(Color.yellow);
                // With any tries, the bar turns red if successes are fewer than tries. The green
                // successPanel, added before triesPanel and so painted above it, covers the
                // success share: 3 of 4 at xpixel 1 gives 262 of 350 pixels. With no tries the
                // green bar stays hidden.
                if (tries[i] > 0)
                {
                    float f = successes[i];
                    float f1 = tries[i];
                    if (f1 > f)
                    {
                        triesPanel[i].setBackground(Color.red);
                    }
                    xwidth = (int)(f / f1 * xwidth);
                    successPanel[i].setBounds(xpos, ypos + (row - 1) * rowheight, xwidth, yheight);
                }
            }
        }
    }

    /**
     * Loads the counts from the file into tries and successes.
     */
    public void readhistory()
    {
        history.readhistoryfile();
    }

    class writeaddition implements Runnable   // writes the addition and places the buttons
    {
        public void run()
        {
            // Runs on its own thread and spaces its steps with sleeps. The number buttons stay
            // disabled and wait stays true until the last step.
            int xstart = (int)(350f * xpixel);
            int ybuttons = (int)(575f * ypixel);
            int buttonWidth = (int)(54f * xpixel);
            int buttonHeight = (int)(40f * ypixel);
            int xdiff = (int)(70f * xpixel);

            answerOfAddLabel.setIcon(answerIcon);
            try
            {
                // Buttons 1 to 9 form the top row and 10 to 18 a row 50 design pixels lower, both
                // 70 apart starting at x 350; at xpixel 1, button 12 sits at x 490.
                for (int i = 1; i < 10; i++)
                {
                    button[i].setBounds(xstart + (i - 1) * xdiff, ybuttons, buttonWidth, buttonHeight);
                }
                findtheposition(340, 565, 635, 110);
                for (int i = 10; i < 19; i++)
                {
                    button[i].setBounds(xstart + (i - 10) * xdiff, ybuttons + (int)(50f * ypixel), buttonWidth, buttonHeight);
                }
                findtheposition(340, 565, 635, 110);
                buttonsnotenabled();
                buttonsPanelLabel.setBounds(xpos, ypos, xwidth, yheight);
                additionPanel.setBounds(xadditionPanel, yadditionPanel, additionPanelwidth, additionPanelheight);
                num1OfAddLabel.setIcon(IconAddG[number1toAdd]);
                // The row appears piece by piece: num1 after 1 second, then plus, num2, equal and
                // the answer box at intervals of 300 to 800 ms.
                Thread.sleep(1000);
                num1OfAddLabel.setBounds(xnum1Label, ynumLabel, numLabelwidth, numLabelheight);
                Thread.sleep(300);
                plusOfAddLabel.setBounds(xplusLabel, yplusLabel, plusLabelwidth, plusLabelheight);
                Thread.sleep(300);
                num2OfAddLabel.setIcon(IconAddG[number2toAdd]);
                num2OfAddLabel.setBounds(xnum2Label, ynumLabel, numLabelwidth, numLabelheight);
                Thread.sleep(300);
                Thread.sleep(500);
                equalOfAddLabel.setBounds(xequalLabel, yplusLabel, plusLabelwidth, plusLabelheight);
                Thread.sleep(500);
                answerOfAddLabel.setBounds(xanswerLabel, ynumLabel, numLabelwidth, numLabelheight);
                for (int i = 1; i < 21; i++)
                {
                    circleLabel[i].setIcon(IconCircleY);
                }
                // Instruction buttons 1 and 4 sit at the left under the scene and 2 and 3 at the
                // right, all at design y 480.
                findtheposition(140, 480, 50, 40);
                instructions1b.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(290, 480, 50, 40);
                instructions4b.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1020, 480, 50, 40);
                instructions2b.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1170, 480, 50, 40);
                instructions3b.setBounds(xpos, ypos, xwidth, yheight);
                // The spoken hint plays only on the first addition after start-up, and only with
                // sound on, because firsttime is cleared here and set only in the constructor.
                if (withsound & firsttime)
                {
                    Sound.play("Files/Sounds/answerorbuttons.wav");
                    Thread.sleep(2700);
                    firsttime = false;
                }
                buttonsenabled();
                instructions1b.setEnabled(true);
                instructions2b.setEnabled(true);
                instructions3b.setEnabled(true);
                instructions4b.setEnabled(true);
                teacherb.setEnabled(true);
                towriteb.setEnabled(true);
                // Clearing wait here is what lets the number buttons, circles, ball and help
                // buttons respond.
                wait = false;
            }
            catch (Exception e) {}
        }
    }

    class wrongAnswerAction implements Runnable
    {
        public void run()
        {
            // Blocks input, then plays the wrong sound, the spoken value of thegivenanswer and a
            // try-again clip, each followed by a sleep. The re-enabling after the catch runs even
            // if a sleep is interrupted, and instruction 5 returns only when postowrite is 3.
            try
            {
                wait = true;
                buttonsnotenabled();
                playb.setEnabled(false);
                homeb.setEnabled(false);
                teacherb.setEnabled(false);
                instructions1b.setEnabled(false);
                instructions2b.setEnabled(false);
                instructions3b.setEnabled(false);
                instructions4b.setEnabled(false);
                instructions5b.setEnabled(false);
                Sound.play("Files/Sounds/wrong.wav");
                Thread.sleep(1500);
                Sound.play("Files/Sounds/N" + Integer.toString(thegivenanswer) + ".wav");
                Thread.sleep(1500);
                Sound.play("Files/Sounds/tryagain.wav");
                Thread.sleep(1100);
            }
            catch (Exception e) {}
            teacherb.setEnabled(true);
            instructions1b.setEnabled(true);
            instructions2b.setEnabled(true);
            instructions3b.setEnabled(true);
            instructions4b.setEnabled(true);
            if (postowrite == 3)
            {
                instructions5b.setEnabled(true);
            }
            wait = false;
            buttonsenabled();
        }
    }

    class ending implements Runnable   // correct answer: praise and clear the screen
    {
        public void run()
        {
            // Announces theSum, then plays one clip when no help was taken and another after help.
            // After a further 1.5 seconds it removes the ball and help buttons and calls
            // clearScreenOfplay1, and only then are play and home enabled for the next addition.
            try
            {
                buttonsnotenabled();
                instructions1b.setEnabled(false);
                instructions2b.setEnabled(false);
                instructions3b.setEnabled(false);
                instructions4b.setEnabled(false);
                instructions5b.setEnabled(false);
                instructions6b.setEnabled(false);
                cancelarcsb.setEnabled(false);
                Sound.play("Files/Sounds/N" + Integer.toString(theSum) + ".wav");
                Thread.sleep(1500);
                if (hastakenhelp == false)
                {
                    Sound.play("Files/Sounds/bravo.wav");
                }
                else
                {
                    Sound.play("Files/Sounds/correct.wav");
                }
                ballLabel.setBounds(-1000, 0, 0, 0);

                teacherb.setBounds(-1000, 0, 0, 0);
                towriteb.setBounds(-1000, 0, 0, 0);
                cancelarcsb.setBounds(-1000, 0, 0, 0);
                instructions6b.setBounds(-1000, 0, 0, 0);
                instructions5b.setBounds(-1000, 0, 0, 0);
                instructions4b.setBounds(-1000, 0, 0, 0);
                instructions3b.setBounds(-1000, 0, 0, 0);
                instructions2b.setBounds(-1000, 0, 0, 0);
                instructions1b.setBounds(-1000, 0, 0, 0);
                Thread.sleep(1500);
                clearScreenOfplay1();
            }
            catch (Exception e) {}
            playb.setEnabled(true);
            homeb.setEnabled(true);
        }
    }

    class ballcount implements Runnable     // the ball jumps along the number line to show the addition
    {
        public void run()
        {
            // Sets wait at once so no other input is taken during the animation, and clears old
            // arcs and counts. If the teacher's help or the written form was in use, it removes
            // that first and notes it in helpcleared. The ball then rolls to slot 0, makes one
            // jump of num1 units and num2 single jumps, saying each number, and finally opens the
            // number buttons and clears wait.
            wait = true;
            clearaction();
            float ballsteps = 6f * xpixel;
            try
            {
                boolean helpcleared = false;
                if (teacheracted | postowrite > 0)
                {
                    clearteacheraction();
                    postowrite = 0;
                    helpcleared = true;
                }
                buttonsnotenabled();
                instructions1b.setEnabled(false);
                instructions2b.setEnabled(false);
                instructions3b.setEnabled(false);
                instructions4b.setEnabled(false);
                instructions5b.setEnabled(false);
                instructions6b.setEnabled(false);
                cancelarcsb.setEnabled(false);
                ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
                int num1 = number1toAdd;
                int num2 = number2toAdd;
                // When the second number is equal or smaller, the answer stays in its original
                // place.
                if ((number2toAdd < number1toAdd) | (number2toAdd == number1toAdd))
                {
                    wherewriteanswer = 0;
                }
                // When the smaller number came first, the ball counts from the bigger one. A value
                // of 2 left by earlier help drops to 0, matching the original answer place
                // restored below; otherwise 1 points a correct answer at the rewritten row.
                if (number2toAdd > number1toAdd)
                {
                    if (wherewriteanswer == 2)
                    {
                        wherewriteanswer = 0;
                    }
                    else
                    {
                        wherewriteanswer = 1;
                    }
                    num1 = number2toAdd;
                    num2 = number1toAdd;
                    if ((!teacheracted) & (!helpcleared))     // write the addition with the bigger number first
                    {
                        if (withsound)
                        {
                            Sound.play("Files/Sounds/bigfirst.wav");
                            Thread.sleep(2400);
                        }
                        // The bigger-first row is written 220 design pixels right of the original
                        // on a panel widened by 225, with the answer box moved along with it.
                        int basicpanelwidth = additionPanelwidth + (int)(225f * xpixel);
                        additionPanel.setBounds(xadditionPanel, yadditionPanel, basicpanelwidth, additionPanelheight);
                        Thread.sleep(100);
                        answerOfAddLabel.setBounds(-1000, ynumLabel, numLabelwidth, numLabelheight);
                        bnum1OfAddLabel.setIcon(IconAddG[num1]);
                        bnum2OfAddLabel.setIcon(IconAddG[num2]);
                        int basicxnum1 = (int)(220f * xpixel);
                        Thread.sleep(100);
                        bnum1OfAddLabel.setBounds(xnum1Label + basicxnum1, ynumLabel, numLabelwidth, numLabelheight);
                        Thread.sleep(100);
                        bplusOfAddLabel.setBounds(xplusLabel + basicxnum1, yplusLabel, plusLabelwidth, plusLabelheight);
                        Thread.sleep(100);
                        bnum2OfAddLabel.setBounds(xnum2Label + basicxnum1, ynumLabel, numLabelwidth, numLabelheight);
                        Thread.sleep(100);
                        bequalOfAddLabel.setBounds(xequalLabel + basicxnum1, yplusLabel, plusLabelwidth, plusLabelheight);
                        Thread.sleep(100);
                        answerOfAddLabel.setBounds(xanswerLabel + basicxnum1, ynumLabel, numLabelwidth, numLabelheight);
                        Thread.sleep(100);
                    }
                }
                // After help was cleared, the panel shrinks back: 510 wide from x 110 when
                // number2toAdd is the bigger, otherwise 320 wide from x 320, with the answer box
                // in its original place.
                if (teacheracted | helpcleared)
                {
                    clearteacheraction();
                    postowrite = 0;
                    int panelx;
                    int panelwidth;
                    if (number2toAdd > number1toAdd)
                    {
                        panelx = (int)(110f * xpixel);
                        panelwidth = (int)(510f * xpixel);
                    }
                    else
                    {
                        panelx = (int)(320f * xpixel);
                        panelwidth = (int)(320f * xpixel);
                    }
                    additionPanel.setBounds(panelx, yadditionPanel, panelwidth, additionPanelheight);
                    answerOfAddLabel.setBounds(xanswerLabel, ynumLabel, numLabelwidth, numLabelheight);
                }
                for (int i = 1; i < 21; i++)
                {
                    arcLabel[i].setBounds(-1000, 0, 0, 0);
                    backarcLabel[i].setBounds(-1000, 0, 0, 0);
                }

                for (int istep = 1; istep < 13; istep++)      // the ball rolls to the start
                {
                    // Twelve steps of 6 design pixels take the ball 72 pixels right, from x 8 to x
                    // 80 at xpixel 1, the edge of slot 0.
                    xball = xballinitial + (int)(istep * ballsteps);
                    yball = yballinitial;
                    ballLabel.setBounds(xball, yball, ballwidth, ballheight);
                    Thread.sleep(50);
                }
                Thread.sleep(1000);
                // one big jump for num1
                int xposition = xnumberforline[0];
                int yposition = yball;
                // Big jump: x advances 3.75 pixels per frame, for fallingsteps + 1 frames up and
                // fallingsteps frames down, about 45 * num1 * xpixel in all, which is num1 slots.
                // For num1 8 at xpixel 1, fallingsteps is 48 and the ball travels 363.75 pixels
                // against a slot distance of 360. It rises about 49 pixels, with 25 ms per frame.
                float xstep = 3.75f;
                int fallingsteps = (int)(6f * xpixel * num1);
                int step = num1;
                if (num1 < 5)
                {
                    step = num1 + 2;
                }
                if (num1 == 5)
                {
                    step = num1 + 1;
                }
                float ystep = 6 * step * ypixel / fallingsteps;
                for (int istep = 1; istep < fallingsteps + 2; istep++)
                {
                    xball = xposition + (int)(istep * xstep);
                    yball = yposition - (int)(istep * ystep);
                    ballLabel.setBounds(xball, yball, ballwidth, ballheight);
                    Thread.sleep(200 / step);
                }
                int xposition1 = xball;
                int yposition1 = yball;
                for (int istep = 1; istep < fallingsteps + 1; istep++)
                {
                    xball = xposition1 + (int)(istep * xstep);
                    yball = yposition1 + (int)(istep * ystep);
                    ballLabel.setBounds(xball, yball, ballwidth, ballheight);
                    Thread.sleep(200 / step);
                }
                // xcheckstep keeps the x where the big jump landed; every count label for num2
                // appears at this x.
                int xcheckstep = xball;
                if (withsound)
                {
                    Sound.play("Files/Sounds/N" + Integer.toString(num1) + ".wav");
                }
                Thread.sleep(300);
                ballLabel.setIcon(ballWIcon);
                // The num1 arc is placed from xarcLabel with its bottom on yarcLabel, spanning
                // num1 slots.
                int yarcposition = yarcLabel - arcLabelheight[num1];
                arcLabelsused++;
                arcLabel[arcLabelsused].setIcon(arcIcon[num1]);
                arcLabel[arcLabelsused].setBounds(xarcLabel, yarcposition, arcLabelwidth[num1], arcLabelheight[num1]);
                // then one small jump for every unit of num2
                float jumpxstep = xpixel * 45f / 10f;
                float jumpystep = 3f;
                int stepsdiff = 6;
                for (int jump = 1; jump < num2 + 1; jump++)
                {
                    int xstart = xnumberforline[num1];
                    if (jump > 1)
                    {
                        // Jump n starts n - 1 unit widths after slot num1. For 8 + 5 at xpixel 1,
                        // jump 3 starts at 440 + 90 = 530, the slot for 10.
                        xstart = xnumberforline[num1] + arcLabelwidth[jump - 1];
                    }
                    int yinitpos = yballinitial;
                    for (int istep = 1; istep < stepsdiff; istep++)
                    {
                        xball = xstart + (int)(istep * jumpxstep);
                        yball = yinitpos - (int)(istep * jumpystep);
                        ballLabel.setBounds(xball, yball, ballwidth, ballheight);
                        Thread.sleep(50);
                    }
                    int ytop = yball;
                    for (int i3 = 1; i3 < stepsdiff; i3++)
                    {
                        xball = xstart + (int)((stepsdiff + i3) * jumpxstep);
                        yball = ytop + (int)(i3 * jumpystep);
                        ballLabel.setBounds(xball, yball, ballwidth, ballheight);
                        Thread.sleep(50);
                        // On the fourth falling frame the ball switches picture. On the fifth, the
                        // count for this jump appears, the new total is spoken and a one-slot arc
                        // is added after the previous arcs.
                        if (i3 == 4)
                        {
                            ballLabel.setIcon(ballRIcon);
                        }
                        if (i3 == 5)
                        {
                            numberLabel[jump].setBounds(xcheckstep, (int)(50f * xpixel), (int)(60f * xpixel), (int)(47f * ypixel));
                            if (withsound)
                            {
                                Sound.play("Files/Sounds/N" + Integer.toString(num1 + jump) + ".wav");
                            }
                            // The unit arc that reaches num1 + jump starts num1 + jump - 1 slots
                            // after xarcLabel; for 8 + 5, jump 1 at xpixel 1 sits at 102 + 360 =
                            // 462.
                            int xarcposition = xarcLabel + (int)((num1 + jump - 1) * 45 * xpixel);
                            yarcposition = yarcLabel - arcLabelheight[1];
                            arcLabelsused++;
                            arcLabel[arcLabelsused].setIcon(arcIcon[1]);
                            arcLabel[arcLabelsused].setBounds(xarcposition, yarcposition, arcLabelwidth[1], arcLabelheight[1]);
                        }
                    }
                    Thread.sleep(800);
                    numberLabel[jump].setBounds(-1000, 0, 0, 0);
                    ballLabel.setIcon(ballWIcon);
                    // Index jump + 1 stays within the 21 labels, since num2 is at most 9.
                    numberLabel[jump + 1].setBounds(-1000, 0, 0, 0);
                    // From here the teacher's help counts as gone, so a later teacher press runs
                    // its full slide and prompt.
                    teacheracted = false;
                }
                if (withsound)
                {
                    Sound.play("Files/Sounds/answernow.wav");
                }
                // After the prompt the number buttons open, and clearaction removes the arcs and
                // counts just drawn, leaving the ball at rest.
                Thread.sleep(3000);
                instructions1b.setEnabled(true);
                instructions2b.setEnabled(true);
                instructions3b.setEnabled(true);
                instructions4b.setEnabled(true);
                buttonsenabled();
                clearaction();
                ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
                wait = false;
            }
            catch (Exception e)
            {
            }
        }

        /**
         * Resets all 21 circles, hides count labels 1 to 20 and every arc, and zeroes both arc
         * counters.
         */
        public void clearaction()
        {
            for (int i = 0; i < 21; i++)
            {
                circleLabel[i].setIcon(IconCircleY);
            }
            for (int n = 1; n < 21; n++)
            {
                numberLabel[n].setBounds(-1000, 0, 0, 0);
            }
            for (int i = 1; i < 21; i++)
            {
                arcLabel[i].setBounds(-1000, 0, 0, 0);
                arcLabelsused = 0;
                backarcLabel[i].setBounds(-1000, 0, 0, 0);
                backarcLabelsused = 0;
            }
        }
    }

    class teachermethod implements Runnable   // the teacher shows the addition through 10
    {
        public void run()
        {
            // Works the addition through 10 in three rows: arcs on the number line up to 10, a
            // split on the rows at design x 1080 to 1272 (num1 + part = 10 and num2 = part +
            // rest), and the written form num1 + part + rest with the answer at 900. For 8 + 5
            // these read 8 + 2 = 10, 5 = 2 + 3 and 8 + 2 + 3 =.
            wherewriteanswer = 2;
            boolean clear = false;
            // A written form that is open is removed first, and postowrite returns to 0, so number
            // buttons fill the answer box again.
            if (postowrite > 0)
            {
                num1lastLabel.setBounds(-1000, 0, 0, 0);
                num2alastLabel.setBounds(-1000, 0, 0, 0);
                num2blastLabel.setBounds(-1000, 0, 0, 0);
                plus1lastLabel.setBounds(-1000, 0, 0, 0);
                plus2lastLabel.setBounds(-1000, 0, 0, 0);
                equallastLabel.setBounds(-1000, 0, 0, 0);
                postowrite = 0;
                clear = true;
            }
            if (teacheracted)
            {
                clearteacheraction();
            }
            answerOfAddLabel.setBounds(-1000, 0, 0, 0);
            for (int i = 0; i < 11; i++)
            {
                circleLabel[i].setIcon(IconCircleY);
            }
            for (int n = 1; n < 11; n++)
            {
                numberLabel[n].setBounds(-1000, 0, 0, 0);
            }
            for (int i = 1; i < 21; i++)
            {
                arcLabel[i].setBounds(-1000, 0, 0, 0);
                arcLabelsused = 0;
                backarcLabel[i].setBounds(-1000, 0, 0, 0);
                backarcLabelsused = 0;
            }
            float ballsteps = 6f * xpixel;

            try
            {
                buttonsnotenabled();
                instructions1b.setEnabled(false);
                instructions2b.setEnabled(false);
                instructions3b.setEnabled(false);
                instructions4b.setEnabled(false);
                instructions5b.setEnabled(false);
                towriteb.setEnabled(false);
                ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
                int num1 = number1toAdd;
                int num2 = number2toAdd;
                if (number2toAdd > number1toAdd)
                {
                    num1 = number2toAdd;
                    num2 = number1toAdd;
                    // The bigger-first clip plays only with sound on, on the first help for this
                    // addition, and when the ball was not used first; otherwise there is a short
                    // pause.
                    if ((withsound) & (!teacheracted) & (!ballisclicked))
                    {
                        Sound.play("Files/Sounds/bigfirst.wav");
                        Thread.sleep(2400);
                    }
                    else
                    {
                        Thread.sleep(500);
                    }
                    // The original row slides left 20 design pixels every 100 ms for 11 steps, but
                    // only if the teacher has not already done so. The panel is widened to 855
                    // after a slide, or whenever the ball was used.
                    if (!teacheracted)
                    {
                        for (int i = 1; i < 12; i++)      // num1, plus, num2, equal, answer move left
                        {
                            int step = (int)(i * 20 * xpixel);
                            additionPanelMoveLeft(step);
                            Thread.sleep(100);
                        }
                    }
                    int finalpanelwidth = (int)(855f * xpixel);
                    if ((!teacheracted) | (ballisclicked))
                    {
                        additionPanel.setBounds(xadditionPanel - (int)(220f * xpixel), yadditionPanel, finalpanelwidth, additionPanelheight);
                    }
                    Thread.sleep(100);
                    answerOfAddLabel.setBounds(-1000, 0, 0, 0);
                    bnum1OfAddLabel.setIcon(IconAddG[num1]);
                    bnum2OfAddLabel.setIcon(IconAddG[num2]);
                    Thread.sleep(100);
                    bnum1OfAddLabel.setBounds(xnum1Label, ynumLabel, numLabelwidth, numLabelheight);
                    Thread.sleep(100);
                    bplusOfAddLabel.setBounds(xplusLabel, yplusLabel, plusLabelwidth, plusLabelheight);
                    Thread.sleep(100);
                    bnum2OfAddLabel.setBounds(xnum2Label, ynumLabel, numLabelwidth, numLabelheight);
                    Thread.sleep(100);
                    bequalOfAddLabel.setBounds(xequalLabel, ynumLabel, numLabelwidth, numLabelheight);
                    Thread.sleep(100);
                }
                else
                {
                    // With the bigger number already first, the panel only widens to 630 design
                    // pixels to hold the written form.
                    int xlengthfindaddition = (int)(630f * xpixel);
                    additionPanel.setBounds(xadditionPanel, yadditionPanel, xlengthfindaddition, additionPanelheight);
                    Thread.sleep(100);
                }

                // Plays the howmuchadd clip, the number num1, the tobecome clip and the N10 clip,
                // with a sleep after each.
                if (withsound)
                {
                    Sound.play("Files/CSounds/howmuchadd.wav");
                    Thread.sleep(2500);
                    Sound.play("Files/Sounds/N" + Integer.toString(num1) + ".wav");
                    Thread.sleep(700);
                    Sound.play("Files/CSounds/tobecome.wav");
                    Thread.sleep(850);
                    Sound.play("Files/Sounds/N10.wav");
                }
                else
                {
                    Thread.sleep(1000);
                }
                // arc for num1
                int xarcposition = xarcLabel;
                int yarcposition = yarcLabel - arcLabelheight[num1];
                arcLabelsused++;
                arcLabel[arcLabelsused].setIcon(arcIcon[num1]);
                arcLabel[arcLabelsused].setBounds(xarcposition, yarcposition, arcLabelwidth[num1], arcLabelheight[num1]);
                Thread.sleep(1000);
                // unit arcs up to 10
                int unitwidth = arcLabelwidth[1];
                int xunitarc = xarcposition + arcLabelwidth[num1];
                int xnumberpos = xunitarc;
                yarcposition = yarcLabel - arcLabelheight[1];
                for (int k = 1; k < 11 - num1; k++)
                {
                    arcLabelsused++;
                    arcLabel[arcLabelsused].setIcon(arcIcon[1]);
                    arcLabel[arcLabelsused].setBounds(xunitarc, yarcposition, arcLabelwidth[1], arcLabelheight[1]);
                    // Every count label appears at the same x where the unit arcs begin, and each
                    // replaces the previous one.
                    numberLabel[k].setBounds(xnumberpos, (int)(60f * ypixel), (int)(60f * xpixel), (int)(47f * ypixel));
                    if (k > 1)
                    {
                        numberLabel[k - 1].setBounds(-1000, 0, 0, 0);
                    }
                    if (withsound)
                    {
                        Sound.play("Files/Sounds/N" + Integer.toString(k) + ".wav");
                        Thread.sleep(800);
                    }
                    else
                    {
                        Thread.sleep(500);
                    }
                    xunitarc += unitwidth;
                }
                answerOfAddLabel.setBounds(-1000, 0, 0, 0);
                // on the small board: num1 + ... = 10
                findtheposition(1080, 120, 40, 32);
                num1OfHelp1Label.setIcon(IconHelpG[num1]);
                num1OfHelp1Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1128, 120, 40, 32);
                plusOfHelp1Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1176, 120, 40, 32);
                num2OfHelp1Label.setIcon(answerIcon);
                num2OfHelp1Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1224, 120, 40, 32);
                equalOfHelp1Label.setBounds(xpos, ypos, xwidth, yheight);
                answerOfHelp1Label.setIcon(IconHelpG[10]);
                findtheposition(1272, 120, 40, 32);
                answerOfHelp1Label.setBounds(xpos, ypos, xwidth, yheight);
                num2OfHelp1Label.setIcon(IconHelpG[10 - num1]);
                num1lastLabel.setIcon(IconAddG[num1]);
                findtheposition(560, 265, 50, 42);
                num1lastLabel.setBounds(xpos, ypos, xwidth, yheight);
                num1lastLabel.setIcon(IconAddG[num1]);
                findtheposition(620, 265, 45, 38);
                plus1lastLabel.setBounds(xpos, ypos, xwidth, yheight);
                Thread.sleep(700);
                // Plays the separate clip, then num2, the se clip, 10 - num1, the and clip and the
                // rest num1 + num2 - 10; for 8 + 5 the numbers spoken are 5, 2 and 3.
                if (withsound)
                {
                    Sound.play("Files/CSounds/separate.wav");
                    Thread.sleep(1000);
                    Sound.play("Files/Sounds/N" + Integer.toString(num2) + ".wav");
                    Thread.sleep(800);
                    Sound.play("Files/CSounds/se.wav");
                    Thread.sleep(500);
                    Sound.play("Files/Sounds/N" + Integer.toString(10 - num1) + ".wav");
                    Thread.sleep(700);
                    Sound.play("Files/Sounds/and.wav");
                    Thread.sleep(300);
                    Sound.play("Files/Sounds/N" + Integer.toString(num1 + num2 - 10) + ".wav");
                    Thread.sleep(700);
                }
                else
                {
                    Thread.sleep(1000);
                }
                // on the small board: num2 = (10 - num1) + rest
                findtheposition(1080, 180, 40, 32);
                num1OfHelp2Label.setIcon(IconHelpG[num2]);
                num1OfHelp2Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1128, 180, 40, 32);
                equalOfHelp2Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1176, 180, 40, 32);
                num2OfHelp2Label.setIcon(IconHelpG[10 - num1]);
                num2OfHelp2Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1224, 180, 40, 32);
                plusOfHelp2Label.setBounds(xpos, ypos, xwidth, yheight);
                answerOfHelp2Label.setIcon(IconHelpG[num1 + num2 - 10]);
                findtheposition(1272, 180, 40, 32);
                answerOfHelp2Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(1224, 180, 40, 32);
                plusOfHelp2Label.setBounds(xpos, ypos, xwidth, yheight);
                Thread.sleep(800);
                // num1 + (10 - num1) + rest = answer
                answerOfAddLabel.setBounds(-1000, 0, 0, 0);
                findtheposition(670, 265, 50, 42);
                num2alastLabel.setIcon(IconAddG[10 - num1]);
                num2alastLabel.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(730, 265, 45, 38);
                plus2lastLabel.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(785, 265, 50, 42);
                num2blastLabel.setIcon(IconAddG[num1 + num2 - 10]);
                num2blastLabel.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(845, 265, 45, 38);
                equallastLabel.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(580, 240, 120, 30);
                arc2Label.setBounds(xpos, ypos, xwidth, yheight);
                findtheposition(610, 198, 60, 47);
                numberLabel[10].setBounds(xpos, ypos, xwidth, yheight);
                answerOfAddLabel.setBounds((int)(900f * xpixel), ynumLabel, numLabelwidth, numLabelheight);

                // wait is cleared before the final prompt and its 2-second pause, so clicks are
                // accepted again while the number buttons are still disabled. teacheracted tells
                // later ballcount and teacher runs to clear this help first.
                teacheracted = true;
                wait = false;
                ballisclicked = false;
                teacheracted = true;
                if (withsound)
                {
                    Sound.play("Files/Sounds/answernow.wav");
                }
                Thread.sleep(2000);
                instructions1b.setEnabled(true);
                instructions2b.setEnabled(true);
                instructions3b.setEnabled(true);
                instructions4b.setEnabled(true);
                towriteb.setEnabled(true);
                buttonsenabled();
            }
            catch (Exception e)
            {
            }
        }
    }

    class giveinstructions implements Runnable   // plays the chosen spoken instruction
    {
        public void run()
        {
            // Disables the number buttons, all instructions, cancel, teacher, write and home, then
            // plays the clip for theinstruction and waits its length. Afterwards the number
            // buttons, instructions 1 to 4, write and teacher return; cancel and instruction 6
            // return only if the last label click hit a circle, instruction 5 only at postowrite
            // 3, and home stays off.
            try
            {
                wait = true;
                buttonsnotenabled();
                instructions1b.setEnabled(false);
                instructions2b.setEnabled(false);
                instructions3b.setEnabled(false);
                instructions4b.setEnabled(false);
                instructions5b.setEnabled(false);
                instructions6b.setEnabled(false);
                cancelarcsb.setEnabled(false);
                teacherb.setEnabled(false);
                towriteb.setEnabled(false);
                homeb.setEnabled(false);
                Thread.sleep(100);
                if (theinstruction == 1)
                {
                    Sound.play("Files/Sounds/teacherorball.wav");
                    Thread.sleep(5400);
                }
                if (theinstruction == 2)
                {
                    Sound.play("Files/Sounds/instructionscircle.wav");
                    Thread.sleep(5000);
                }
                if (theinstruction == 3)
                {
                    Sound.play("Files/Sounds/instructionsarc.wav");
                    Thread.sleep(4600);
                }
                if (theinstruction == 4)
                {
                    Sound.play("Files/Sounds/towriteliketeacher.wav");
                    Thread.sleep(4400);
                }
                if (theinstruction == 5)
                {
                    Sound.play("Files/Sounds/towriteataspriorkokkini.wav");
                    Thread.sleep(7000);
                }
                if (theinstruction == 6)
                {
                    Sound.play("Files/Sounds/svisountoja.wav");
                    Thread.sleep(3200);
                }
                instructions1b.setEnabled(true);
                instructions2b.setEnabled(true);
                instructions3b.setEnabled(true);
                instructions4b.setEnabled(true);
                towriteb.setEnabled(true);

                if (circleisclicked)
                {
                    cancelarcsb.setEnabled(true);
                    instructions6b.setEnabled(true);
                }
                if (postowrite == 3)
                {
                    instructions5b.setEnabled(true);
                }
                teacherb.setEnabled(true);
                wait = false;
                buttonsenabled();
            }
            catch (Exception e)
            {
            }
            // wait is cleared again after the catch, so it ends false even if a sleep throws.
            wait = false;
        }
    }

    // the mouse listener for all clickable labels
    class theMouseListener extends MouseInputAdapter
    {
        /**
         * Handles every clickable label by its source: the sound on and off circles, the arc
         * circles, the ball, the history filters and the three written-form boxes. Circle and ball
         * clicks are ignored while wait is true; filter and box clicks are not.
         */
        public void mouseClicked(MouseEvent me)
        {
            if (me.getSource() == circle1Label)
            {
                circle1Label.setIcon(circledotIcon);
                circle2Label.setIcon(circleWIcon);
                withsound = true;
            }
            if (me.getSource() == circle2Label)
            {
                circle1Label.setIcon(circleWIcon);
                circle2Label.setIcon(circledotIcon);
                withsound = false;
            }
            // circleisclicked is cleared on every label click and set only when the click hits a
            // circle, so it reflects only the latest label click.
            circleisclicked = false;
            int i = 0;
            counter++;
            if (wait == false)
            {
                // Scans circles 0 to 20 for the source while arc drawing is allowed; the scan
                // stops once a match sets circleisclicked.
                while (i < 21 & circleisclicked != true & circlecanbeclicked == true)
                {
                    if (me.getSource() == circleLabel[i])
                    {
                        counter++;
                        cancelarcsb.setEnabled(true);
                        instructions6b.setEnabled(true);
                        circleisclicked = true;
                        if (beginofnewarc == -1)        // first click of a new arc
                        {
                            beginofnewarc = i;
                            circleLabel[i].setIcon(IconCircleG);
                        }
                        else
                        {
                            if (i == beginofnewarc)
                            {
                                beginofnewarc = -1;         // restarts the process
                                circleLabel[i].setIcon(IconCircleY);
                            }
                            else
                            {
                                // A click on another circle draws an arc from the open circle to
                                // it. Going right from 3 to 7 draws a 4-unit arc starting 7 design
                                // pixels right of circle 3. Going left from 7 to 5 draws a 2-unit
                                // back arc ending at that point of circle 7, so its x is that
                                // point minus the arc width. The arc's bottom lines up with the
                                // circle's bottom.
                                int lengthofnewarc1 = i - beginofnewarc;
                                int yfinarcpos = yofcircle - arcIconheight[Math.abs(lengthofnewarc1)] + circleheight;
                                if (lengthofnewarc1 > 0)
                                {
                                    int xposofarcs = xofcircle[beginofnewarc] + (int)(7f * xpixel);
                                    // Forward and back arcs each cycle through their own 20
                                    // labels; after label 20 the next arc reuses label 1.
                                    arcLabelsused = arcLabelsused % 20 + 1;
                                    arcLabel[arcLabelsused].setIcon(arcIcon[lengthofnewarc1]);
                                    arcLabel[arcLabelsused].setBounds(xposofarcs, yfinarcpos, arcIconwidth[lengthofnewarc1], arcIconheight[lengthofnewarc1]);
                                }
                                else
                                {
                                    int xposofarcs = xofcircle[beginofnewarc] + (int)(7f * xpixel) - arcIconwidth[-lengthofnewarc1];
                                    backarcLabelsused = backarcLabelsused % 20 + 1;
                                    backarcLabel[backarcLabelsused].setIcon(backarcIcon[-lengthofnewarc1]);
                                    backarcLabel[backarcLabelsused].setBounds(xposofarcs, yfinarcpos, arcIconwidth[-lengthofnewarc1], arcIconheight[-lengthofnewarc1]);
                                }
                                circleLabel[beginofnewarc].setIcon(IconCircleY);
                                beginofnewarc = i;       // the last click starts the next arc
                                circleLabel[i].setIcon(IconCircleG);
                            }
                        }
                    }
                    i++;
                }
            }

            if (wait == false)
            {
                // Using the ball counts as help, so the later correct answer is not written to the
                // history. wait is set inside the thread, not here.
                if (me.getSource() == ballLabel)
                {
                    answerOfAddLabel.setIcon(answerIcon);
                    instructions5b.setEnabled(false);
                    new Thread(new ballcount()).start();
                    ballisclicked = true;
                    hastakenhelp = true;
                }
            }
            for (int k = 1; k < 6; k++)
            {
                if (me.getSource() == sumchoiceLabel[k])
                {
                    displayHistory(k);
                }
            }
            // Selecting the first written box: number buttons now fill it, it shows answerIcon,
            // and the answer box returns to whitenullIcon unless it is marked wrong.
            if (towrite && me.getSource() == num2alastLabel)
            {
                stringofpos[1] = "";
                postowrite = 1;
                buttonsenabled();
                num2alastLabel.setIcon(answerIcon);
                iswrong[1] = false;
                if (!iswrong[0])
                {
                    answerOfAddLabel.setIcon(whitenullIcon);
                }
                if (!iswrong[2] & stringofpos[2] == "")
                {
                    num2blastLabel.setIcon(whitenullIcon);
                }
            }
            // Selecting the second written box works the same way for postowrite 2.
            if (towrite && me.getSource() == num2blastLabel)
            {
                stringofpos[2] = "";
                postowrite = 2;
                buttonsenabled();
                num2blastLabel.setIcon(answerIcon);
                if (!iswrong[0])
                {
                    answerOfAddLabel.setIcon(whitenullIcon);
                }
                if (!iswrong[1] & stringofpos[1] == "")
                {
                    num2alastLabel.setIcon(whitenullIcon);
                }
            }
            // Clicking the answer box sends number buttons back to it and switches them on, also
            // outside the written form.
            if (me.getSource() == answerOfAddLabel)
            {
                postowrite = 0;
                answerOfAddLabel.setIcon(answerIcon);
                buttonsenabled();
                if (towrite)
                {
                    if (!iswrong[1] & stringofpos[1] == "")
                    {
                        num2alastLabel.setIcon(whitenullIcon);
                    }
                    if (!iswrong[2] & stringofpos[2] == "")
                    {
                        num2blastLabel.setIcon(whitenullIcon);
                    }
                }
            }
        }
    }

    /**
     * Holds one pair of tries and successes with plain accessors; the constructor without
     * arguments gives 0 and 0.
     */
    class HistoryRecord
    {
        private int tries;
        private int successes;

        public HistoryRecord()
        {
            this(0, 0);
        }

        public HistoryRecord(int tries, int successes)
        {
            setTries(tries);
            setSuccesses(successes);
        }

        public void setTries(int tries)
        {
            this.tries = tries;
        }

        public int getTries()
        {
            return tries;
        }

        public void setSuccesses(int successes)
        {
            this.successes = successes;
        }

        public int getSuccesses()
        {
            return successes;
        }
    }

    /**
     * File access for the history: openfile, addRecord and closefile write lines of
     * tries,successes, and openfileRead, readRecords and closefileRead read them. Writes go
     * through this instance's own Formatter, while reads share the outer input Scanner, so any
     * instance can close what another opened.
     */
    class HistoryData
    {
        private Formatter output; // outputs data to file

        /**
         * Creates or truncates the file for writing through Formatter(File). Returns 0 on success,
         * or 1 with output set to null, after which addRecord writes nothing.
         */
        public int openfile()
        {
            try
            {
                File dataFile = DataPaths.getDataFile("Files/" + filenameSt);
                output = new Formatter(dataFile);
            }
            catch (Exception e)
            {
                output = null;
                return 1;
            }
            return 0;
        }

        public void closefile()
        {
            if (output != null)
            {
                output.close();
                output = null;
            }
        }

        /**
         * Opens the file as UTF-8 into the outer input. Returns 1 with input set to null when the
         * file is missing, which readhistoryfile turns into a fresh zero history.
         */
        public int openfileRead()
        {
            try
            {
                File dataFile = DataPaths.getDataFile("Files/" + filenameSt);
                input = new Scanner(dataFile, "UTF-8");
            }
            catch (FileNotFoundException e) // file does not exist
            {
                input = null;
                return 1;
            }
            return 0;
        }

        public void closefileRead()
        {
            if (input != null)
            {
                input.close();
                input = null;
            }
        }

        /**
         * A temporary HistoryData opens the shared input, and this instance reads and closes it. A
         * missing file resets the history to zeros on disk and in memory.
         */
        public void readhistoryfile()
        {
            if (new HistoryData().openfileRead() == 0)
            {
                // Inside HistoryData this call resolves to HistoryData.readRecords, not to the
                // outer method of the same name.
                readRecords();
                closefileRead();
            }
            else
            {
                initialiseHistory(1);
            }
        }

        /**
         * Rewrites the whole file: openfile truncates it, then one line is written for each index
         * from 1 to imax - 1.
         */
        public void writehistoryfile(int imax)
        {
            openfile();
            int i = 1;
            while (i < imax)
            {
                addRecord(tries[i], successes[i]);
                i++;
            }
            closefile();
        }

        public void readRecords()       // each line holds "tries,successes"
        {
            int nz = 0;
            if (input == null)
            {
                initialiseHistory(1);
                return;
            }
            while (input.hasNextLine())
            {
                String line = input.nextLine();
                if (line.length() == 0) continue;
                nz = nz + 1;
                int index = line.indexOf(',');
                if (index < 0) continue;
                tries[nz] = Integer.parseInt(line.substring(0, index).trim());
                successes[nz] = Integer.parseInt(line.substring(index + 1).trim());
            }
            if (nz == 0)
            {
                initialiseHistory(1);
            }
        }

        /**
         * Appends tries,successes followed by the platform line separator, for example 4,3. It
         * does nothing while no file is open and shows an error dialog if formatting fails.
         */
        public void addRecord(int tries, int successes)
        {
            try
            {
                if (output == null) return;
                output.format("%d,%d%n", tries, successes);
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(null, "ERROR in addRecord:\n" + e.toString());
            }
        }
    }
}
