/*
 * Drives the real addition app end to end, with every Swing step run on the event thread. Each
 * test opens the frame under its own user number and starts from a deleted history file. Work that
 * runs on the frame's own threads is awaited by polling its wait flag and the state of its
 * buttons. The history file is read back to check the tries,successes line kept for each of the 36
 * additions, found through sirainfile. The exit test runs the app in a child JVM and checks what
 * that process prints and its exit code.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Tests of the app through the real NewFrame, created as Cprostheto6 creates it; run under Xvfb from the repo root.
 */
public class NewFrameTest
{
    /**
     * The frame under test, kept so that close() can dispose it after each test.
     */
    NewFrame f;
    File historyFile;

    static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    static NewFrame open() throws Exception
    {
        Cprostheto6.main(new String[0]);
        // main only queues the frame's creation with invokeLater, and an empty task waited on here
        // runs after it, so the frame exists when this call returns.
        onEdt(new Runnable()
        {
            public void run()
            {
            }
        });
        // getFrames also lists frames disposed by earlier tests, so only a displayable NewFrame is
        // taken.
        for (Frame frame : Frame.getFrames())
        {
            if (frame instanceof NewFrame && frame.isDisplayable())
            {
                return (NewFrame)frame;
            }
        }
        throw new AssertionError("no NewFrame");
    }

    NewFrame open(int usr) throws Exception
    {
        // The property is set before the frame is made. The tests expect the frame to keep this
        // user's history in Files/CData6/history<usr>.txt, so each test's distinct number gives it
        // a file of its own.
        System.setProperty("usr", Integer.toString(usr));
        historyFile = new File("Files/CData6/history" + usr + ".txt");
        historyFile.delete();
        f = open();
        return f;
    }

    @AfterEach
    void close() throws Exception
    {
        if (f != null)
        {
            // Disposed on the event thread, so a later open() passes over this frame.
            onEdt(() -> f.dispose());
        }
        if (historyFile != null)
        {
            historyFile.delete();
        }
    }

    static void waitUntil(BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean())
        {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }

    static void click(Component c) throws Exception
    {
        // A MOUSE_CLICKED event at (1,1) with a click count of 1 goes straight to the component's
        // mouse listeners, so labels that act on clicks can be tested without a real pointer.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    void soundOff() throws Exception
    {
        // Clicking the second circle turns sound off, as theCirclesTurnSoundOffAndOn checks, so
        // the tests play no sound.
        click(f.circle2Label);
    }

    void play() throws Exception
    {
        onEdt(() -> f.playb.doClick());
        // A new addition is ready for an answer only once the frame's wait flag is cleared and the
        // answer buttons are on again.
        waitUntil(() -> !f.wait && f.button[1].isEnabled());
    }

    void answer(int n) throws Exception
    {
        // Answer buttons are indexed by the number they stand for, so button[n] answers n.
        onEdt(() -> f.button[n].doClick());
    }

    void waitForTheWrongAnswerAction() throws Exception
    {
        waitUntil(() -> f.wait);        // its thread sets wait itself, after the click has returned
        // Only once wait has been seen true does its clearing mark the end of the action. Checking
        // !wait alone could pass before the action had begun.
        waitUntil(() -> !f.wait && f.button[1].isEnabled());
    }

    int big()
    {
        return Math.max(f.number1toAdd, f.number2toAdd);
    }

    int small()
    {
        return Math.min(f.number1toAdd, f.number2toAdd);
    }

    String historyLine(int index) throws Exception
    {
        return Files.readAllLines(historyFile.toPath()).get(index - 1);
    }

    void writeHistory(String text) throws Exception
    {
        historyFile.getParentFile().mkdirs();
        Files.write(historyFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static boolean shown(Component c)
    {
        // Judged by place and size, not by isVisible: a component counts as shown only at a
        // non-negative x and with a positive width.
        return c.getX() >= 0 && c.getWidth() > 0;
    }

    @Test
    void startShowsTheChoicesScreen() throws Exception
    {
        open(9001);
        assertEquals("ADDITION OF 2  ONE-DIGIT NUMBERS", f.lineofTitleLabel[1].getText());
        assertEquals("WHEN THE RESULT IS OVER 10.", f.lineofTitleLabel[2].getText());
        assertTrue(shown(f.lineofTitleLabel[1]) && shown(f.lineofTitleLabel[2]));
        assertTrue(shown(f.playb) && f.playb.isEnabled());
        assertTrue(shown(f.exitb) && f.exitb.isEnabled());
        assertEquals("HISTORY", f.historyb.getText());
        assertEquals("CLEAR HISTORY", f.newhistoryb.getText());
        assertTrue(shown(f.historyb) && shown(f.newhistoryb));
        assertFalse(shown(f.button[11]));
    }

    @Test
    void theCirclesTurnSoundOffAndOn() throws Exception
    {
        open(9002);
        assertTrue(f.withsound);
        click(f.circle2Label);
        assertFalse(f.withsound);
        assertSame(f.circledotIcon, f.circle2Label.getIcon());
        click(f.circle1Label);
        assertTrue(f.withsound);
        assertSame(f.circledotIcon, f.circle1Label.getIcon());
    }

    @Test
    void rightAnswerTurnsGreenAndCountsASuccess() throws Exception
    {
        open(9003);
        soundOff();
        play();
        // Only sums over 10 are asked, and button 18, for the largest sum 9 + 9, is on screen.
        assertTrue(f.theSum > 10);
        assertEquals(f.number1toAdd + f.number2toAdd, f.theSum);
        assertSame(f.IconAddG[f.number1toAdd], f.num1OfAddLabel.getIcon());
        assertSame(f.IconAddG[f.number2toAdd], f.num2OfAddLabel.getIcon());
        assertTrue(shown(f.button[18]));
        int index = f.sirainfile[f.number1toAdd][f.number2toAdd];
        answer(f.theSum);
        assertSame(f.IconG[f.theSum], f.button[f.theSum].getIcon());
        assertSame(f.IconAddG[f.theSum], f.answerOfAddLabel.getIcon());
        // The chosen addition's line becomes 1,1, meaning one try and one success. The next check
        // counts the other 35 lines still at 0,0, plus this one, as 36.
        assertEquals("1,1", historyLine(index));
        assertEquals(36, Files.readAllLines(historyFile.toPath()).stream().filter(l -> l.equals("0,0")).count() + 1);
        waitUntil(() -> f.playb.isEnabled());
    }

    @Test
    void wrongAnswerTurnsRedAndCountsATryOnly() throws Exception
    {
        open(9004);
        soundOff();
        play();
        int index = f.sirainfile[f.number1toAdd][f.number2toAdd];
        // Picks 11 or 12, whichever is not the sum, so the wrong answer is still a sum over 10.
        int wrong = f.theSum == 11 ? 12 : 11;
        answer(wrong);
        assertSame(f.IconAddR[wrong], f.answerOfAddLabel.getIcon());
        // A wrong answer adds a try but no success: 1,0.
        assertEquals("1,0", historyLine(index));
        waitForTheWrongAnswerAction();
        assertTrue(f.teacherb.isEnabled());
        answer(5);        // a one-digit sum, while the answer box is chosen
        assertSame(f.IconAddR[5], f.answerOfAddLabel.getIcon());
        assertEquals("2,0", historyLine(index));
        waitForTheWrongAnswerAction();
        answer(9);
        assertSame(f.IconAddR[9], f.answerOfAddLabel.getIcon());
        assertEquals("3,0", historyLine(index));
        waitForTheWrongAnswerAction();
        answer(10);
        assertSame(f.IconAddR[10], f.answerOfAddLabel.getIcon());
        assertEquals("4,0", historyLine(index));
        waitForTheWrongAnswerAction();
        // After four wrong answers, counted up to 4,0, play stays off.
        assertFalse(f.playb.isEnabled());
    }

    @Test
    void ballJumpsAlongTheNumberLine() throws Exception
    {
        open(9005);
        soundOff();
        play();
        while (f.number2toAdd <= f.number1toAdd)     // until the bigger number comes second
        {
            answer(f.theSum);
            waitUntil(() -> f.playb.isEnabled());
            play();
        }
        int big = big();
        int small = small();
        int index = f.sirainfile[f.number1toAdd][f.number2toAdd];
        click(f.ballLabel);
        // The ball draws one arc for the bigger number, then one unit arc per step of the smaller
        // one. For 5 + 8 that is arc 1 spanning 8 and arcs 2 to 6 spanning 1 each, so 6 arcs are
        // used.
        waitUntil(() -> f.arcLabelsused == 1 + small);
        assertSame(f.arcIcon[big], f.arcLabel[1].getIcon());
        for (int i = 2; i < 2 + small; i++)
        {
            assertSame(f.arcIcon[1], f.arcLabel[i].getIcon());
            assertTrue(shown(f.arcLabel[i]));
        }
        // The ball ends past the mark of the bigger number, and the addition is shown again with
        // the bigger number first.
        assertTrue(f.ballLabel.getX() > f.xnumberforline[big]);
        assertSame(f.IconAddG[big], f.bnum1OfAddLabel.getIcon());
        assertSame(f.IconAddG[small], f.bnum2OfAddLabel.getIcon());
        assertTrue(shown(f.bnum1OfAddLabel) && shown(f.bnum2OfAddLabel));
        waitUntil(() -> !f.wait && f.button[1].isEnabled());
        // After the ball's help, a right answer counts neither a try nor a success, so the line
        // stays at 0,0.
        answer(f.theSum);
        assertSame(f.IconAddG[f.theSum], f.answerOfAddLabel.getIcon());
        assertEquals("0,0", historyLine(index));      // no success after help
        waitUntil(() -> f.playb.isEnabled());
    }

    @Test
    void teacherShowsTheAdditionThroughTen() throws Exception
    {
        open(9006);
        soundOff();
        play();
        int big = big();
        // The part of the sum over ten: for 8 + 5, rest is 3.
        int rest = big + small() - 10;
        onEdt(() -> f.teacherb.doClick());
        waitUntil(() -> !f.wait && f.button[1].isEnabled() && f.towriteb.isEnabled());
        // The help goes through ten: big + (10 - big) = 10, then small - (10 - big) = rest. For 8
        // + 5 that is 8 + 2 = 10 and 5 - 2 = 3.
        assertSame(f.IconHelpG[big], f.num1OfHelp1Label.getIcon());
        assertSame(f.IconHelpG[10 - big], f.num2OfHelp1Label.getIcon());
        assertSame(f.IconHelpG[10], f.answerOfHelp1Label.getIcon());
        assertSame(f.IconHelpG[small()], f.num1OfHelp2Label.getIcon());
        assertSame(f.IconHelpG[10 - big], f.num2OfHelp2Label.getIcon());
        assertSame(f.IconHelpG[rest], f.answerOfHelp2Label.getIcon());
        assertTrue(shown(f.num1OfHelp1Label) && shown(f.answerOfHelp2Label));
        // The last line reads big + (10 - big) + rest, for example 8 + 2 + 3.
        assertSame(f.IconAddG[big], f.num1lastLabel.getIcon());
        assertSame(f.IconAddG[10 - big], f.num2alastLabel.getIcon());
        assertSame(f.IconAddG[rest], f.num2blastLabel.getIcon());
        assertTrue(shown(f.num1lastLabel) && shown(f.num2alastLabel) && shown(f.num2blastLabel) && shown(f.equallastLabel));
    }

    @Test
    void writingLikeTheTeacherChecksBothParts() throws Exception
    {
        open(9007);
        soundOff();
        play();
        int big = big();
        int rest = big + small() - 10;
        onEdt(() -> f.towriteb.doClick());
        // The bigger number is shown, and both parts are left blank for the child to fill in.
        assertSame(f.IconAddG[big], f.num1lastLabel.getIcon());
        assertSame(f.whitenullIcon, f.num2alastLabel.getIcon());
        assertSame(f.whitenullIcon, f.num2blastLabel.getIcon());
        assertTrue(shown(f.num2alastLabel) && shown(f.num2blastLabel));
        // Clicking a blank chooses it, so the next answer button fills that box: red when wrong,
        // and green when it is then answered right.
        click(f.num2alastLabel);
        // 10 - big + 1 is always wrong for the first part. For big 7 it tries 4 before the right
        // 3.
        answer(10 - big + 1);
        assertSame(f.IconAddR[10 - big + 1], f.num2alastLabel.getIcon());
        answer(10 - big);
        assertSame(f.IconAddG[10 - big], f.num2alastLabel.getIcon());
        click(f.num2blastLabel);
        int wrong = rest == 8 ? 7 : rest + 1;
        answer(wrong);
        assertSame(f.IconAddR[wrong], f.num2blastLabel.getIcon());
        answer(rest);
        assertSame(f.IconAddG[rest], f.num2blastLabel.getIcon());
        // Choosing the answer box last and giving the sum finishes the addition like a plain right
        // answer.
        click(f.answerOfAddLabel);
        answer(f.theSum);
        assertSame(f.IconAddG[f.theSum], f.answerOfAddLabel.getIcon());
        waitUntil(() -> f.playb.isEnabled());
    }

    @Test
    void circleClicksDrawArcsThatCancelRemoves() throws Exception
    {
        open(9008);
        soundOff();
        play();
        // Arcs start 7 xpixel units right of a circle's x, and the checks below add this offset to
        // xofcircle.
        int offset = (int)(7f * f.xpixel);
        click(f.circleLabel[2]);
        assertSame(f.IconCircleG, f.circleLabel[2].getIcon());
        click(f.circleLabel[5]);
        // Clicking circle 2 then circle 5 draws a forward arc spanning 3 that starts at circle 2.
        assertSame(f.arcIcon[3], f.arcLabel[1].getIcon());
        assertEquals(f.xofcircle[2] + offset, f.arcLabel[1].getX());
        assertEquals(f.arcIconwidth[3], f.arcLabel[1].getWidth());
        assertSame(f.IconCircleG, f.circleLabel[5].getIcon());
        click(f.circleLabel[1]);
        // Going back from 5 to 1 draws a back arc spanning 4 that ends at circle 5, so its x is
        // arcIconwidth[4] left of that point.
        assertSame(f.backarcIcon[4], f.backarcLabel[1].getIcon());
        assertEquals(f.xofcircle[5] + offset - f.arcIconwidth[4], f.backarcLabel[1].getX());
        assertTrue(f.cancelarcsb.isEnabled());
        onEdt(() -> f.cancelarcsb.doClick());
        assertFalse(shown(f.arcLabel[1]));
        assertFalse(shown(f.backarcLabel[1]));
        // Cancel removes both arcs and turns circle 1 back to yellow.
        assertSame(f.IconCircleY, f.circleLabel[1].getIcon());
    }

    @Test
    void instructionKeepsTheButtonsOffWhileItPlays() throws Exception
    {
        open(9009);
        soundOff();
        play();
        onEdt(() -> f.instructions4b.doClick());
        // wait is set before doClick returns. The buttons go off while the instruction plays and
        // come back on when it ends.
        assertTrue(f.wait);
        waitUntil(() -> !f.teacherb.isEnabled());
        assertFalse(f.button[1].isEnabled());
        assertFalse(f.instructions1b.isEnabled());
        waitUntil(() -> !f.wait && f.button[1].isEnabled());
        assertTrue(f.teacherb.isEnabled() && f.instructions1b.isEnabled() && f.instructions4b.isEnabled());
    }

    @Test
    void homeGoesBackToTheChoices() throws Exception
    {
        open(9010);
        soundOff();
        play();
        answer(f.theSum);
        waitUntil(() -> f.homeb.isEnabled());
        onEdt(() -> f.homeb.doClick());
        // Home shows the title, the choice lines and the history button again, and hides the
        // answer buttons.
        assertTrue(shown(f.TitleLabel) && shown(f.lineofTitleLabel[1]) && shown(f.historyb));
        assertFalse(shown(f.button[f.theSum]));
        assertTrue(f.playb.isEnabled());
    }

    @Test
    void historyListsTheChosenSumsWithTheirCounts() throws Exception
    {
        open(9011);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < 37; i++)     // even lines all right, odd lines with one failure
        {
            text.append(i).append(',').append(i % 2 == 0 ? i : i - 1).append('\n');
        }
        writeHistory(text.toString());
        onEdt(() -> f.historyb.doClick());
        assertTrue(shown(f.sumchoiceLabel[4]));
        // The fourth sum choice shows only the rows of additions with a sum of 14 or 15.
        click(f.sumchoiceLabel[4]);
        int rows = 0;
        for (int i = 1; i < 37; i++)
        {
            boolean inGroup = f.sumofNumbers[i] == 14 || f.sumofNumbers[i] == 15;
            assertEquals(inGroup, shown(f.numsuccessLabel[i]));
            if (inGroup)
            {
                rows++;
                int successes = i % 2 == 0 ? i : i - 1;
                assertEquals(successes + " / " + i + " ", f.numsuccessLabel[i].getText());
                // Each row reads successes / tries with a trailing space. It is on red when any
                // try failed and on yellow when all were right.
                assertEquals(successes < i ? Color.red : Color.yellow, f.triesPanel[i].getBackground());
            }
        }
        // Sum 14 takes five additions, 5 + 9 to 9 + 5, and sum 15 takes four, 6 + 9 to 9 + 6, so
        // there are nine rows.
        assertEquals(9, rows);
    }

    @Test
    void clearHistorySetsEveryAdditionToZero() throws Exception
    {
        open(9012);
        writeHistory("4,3\n".repeat(36));
        onEdt(() -> f.newhistoryb.doClick());
        onEdt(() -> f.historyb.doClick());
        // Each of the five sum choices is opened in turn, and every row it shows must read 0 / 0.
        for (int k = 1; k < 6; k++)
        {
            click(f.sumchoiceLabel[k]);
            for (int i = 1; i < 37; i++)
            {
                if (shown(f.numsuccessLabel[i]))
                {
                    assertEquals("0 / 0 ", f.numsuccessLabel[i].getText());
                }
            }
        }
    }

    /**
     * Run in a child JVM by exitStartsTheLoaderWithTheSettings: it opens the frame and presses
     * exit, so the test JVM is untouched by whatever exit does to the process.
     */
    public static class ExitByButton
    {
        public static void main(String[] args) throws Exception
        {
            NewFrame frame = open();
            onEdt(() -> frame.exitb.doClick());
        }
    }

    @Test
    void exitStartsTheLoaderWithTheSettings() throws Exception
    {
        String java = System.getProperty("java.home") + "/bin/java";
        // The settings go in as system properties, the way the loader passes them, and stderr is
        // merged into the output read below.
        Process app = new ProcessBuilder(java, "-Dusr=9013", "-Dlvl=2", "-Dcase=3", "-Dpage=4", "-Dchoice=5", "-DfromwhereLoader=6",
            "-cp", System.getProperty("java.class.path"), "NewFrameTest$ExitByButton").redirectErrorStream(true).start();
        // readAllBytes returns only when every process writing to this pipe has closed it, so
        // output of a process started with inherited streams is read too.
        String output = new String(app.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(app.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, app.exitValue());
        // The app must hand its simple class name and the same settings on to the loader, whose
        // printed line is checked here.
        assertTrue(output.contains("Cprostheto6 usr=9013 lvl=2 case=3 page=4 choice=5 fromwhereLoader=6"), output);
    }

    @Test
    void additionsAreNumberedInBothOrders() throws Exception
    {
        open(9014);
        Set<Integer> indexes = new HashSet<>();
        // Two digits from 1 to 9 with a sum over 10, counted in both orders, give 8 additions for
        // 11, 7 for 12, and so on down to 1 for 18: 36 in all.
        for (int n1 = 1; n1 < 10; n1++)
        {
            for (int n2 = 1; n2 < 10; n2++)
            {
                int index = f.sirainfile[n1][n2];
                if (n1 + n2 <= 10)
                {
                    assertEquals(0, index);
                    continue;
                }
                assertTrue(index >= 1 && index <= 36);
                // num1ofAdd, num2ofAdd and sumofNumbers map an index back to its addition, the
                // inverse of sirainfile.
                assertEquals(n1, f.num1ofAdd[index]);
                assertEquals(n2, f.num2ofAdd[index]);
                assertEquals(n1 + n2, f.sumofNumbers[index]);
                indexes.add(index);
            }
        }
        assertEquals(36, indexes.size());
    }

    @Test
    void nextAdditionFavoursTheNeglectedAndNeverRepeats() throws Exception
    {
        open(9015);
        // Three additions get different histories: 9 + 2 never tried, 5 + 6 missed all ten times,
        // and 7 + 7 right all ten times.
        int neverTried = f.sirainfile[9][2];
        int missed = f.sirainfile[5][6];
        int alwaysRight = f.sirainfile[7][7];
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < 37; i++)
        {
            text.append(i == neverTried ? "0,0\n" : i == missed ? "10,0\n" : "10,10\n");
        }
        writeHistory(text.toString());
        // Called directly so siratochoice is rebuilt from this history. Each entry is an index,
        // and how often it appears is its weight.
        f.thenumbersToAdd();
        int[] room = new int[37];
        for (int i = 1; i < f.siratochoice.length; i++)
        {
            room[f.siratochoice[i]]++;
        }
        assertTrue(room[neverTried] > room[alwaysRight]);
        assertTrue(room[missed] > room[alwaysRight]);
        assertTrue(room[alwaysRight] > 0);
        // Over 200 draws, the next addition must never be the one just asked.
        for (int k = 0; k < 200; k++)
        {
            int last = f.sirainfile[f.number1toAdd][f.number2toAdd];
            f.thenumbersToAdd();
            assertNotEquals(last, f.sirainfile[f.number1toAdd][f.number2toAdd]);
        }
    }

    @Test
    void historyFileIsReadAndAMissingOrEmptyOneStartsAtZero() throws Exception
    {
        open(9016);
        writeHistory("3,2\n5,0\n" + "1,1\n".repeat(34));
        f.readHistoryFile();
        assertEquals(3, f.tries[1]);
        assertEquals(2, f.successes[1]);
        assertEquals(5, f.tries[2]);
        assertEquals(0, f.successes[2]);
        assertEquals(1, f.successes[36]);
        // With no file, reading gives zeros and writes a new file of 36 lines of 0,0.
        historyFile.delete();
        f.readHistoryFile();
        for (int i = 1; i < 37; i++)
        {
            assertEquals(0, f.tries[i] + f.successes[i]);
        }
        List<String> lines = Files.readAllLines(historyFile.toPath());
        assertEquals(36, lines.size());
        assertEquals("0,0", lines.get(35));
        // A one-line file and then an empty one must both be read without an exception, and the
        // empty one reads as zeros.
        writeHistory("3,2\n");
        f.readHistoryFile();
        writeHistory("");
        f.readHistoryFile();
        assertEquals(0, f.tries[1] + f.successes[1]);
    }
}
