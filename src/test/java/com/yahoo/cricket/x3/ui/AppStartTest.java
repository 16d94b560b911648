/*
 * Starts the real MIDlet inside the emulator from a generated JAD and drives it through its splash
 * screen. Field reads private state by name and AwaitScreen polls the display; these are the two
 * ways the tests wait on the app's own threads. StartApp is also used by ScreensTest to start the
 * one app that class shares.
 */
package com.yahoo.cricket.x3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yahoo.cricket.x3.StandIn;
import com.yahoo.cricket.x3.modelimpl.MatchInfo;
import com.yahoo.cricket.x3.serviceprovider.MakeConnection;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * The MIDlet started as the phone starts it, against the stand-in
 */
public class AppStartTest {

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass is not found and NoSuchFieldException is thrown.
     */
    static Object Field(Object aObject, String aName) throws Exception {
        Field lField = aObject.getClass().getDeclaredField(aName);
        lField.setAccessible(true);
        return lField.get(aObject);
    }

    /**
     * Polls every 50 ms up to 200 times, about ten seconds, then fails with the screen's class
     * name.
     */
    static Displayable AwaitScreen(MIDlet aMidlet, Class<?> aScreen) throws Exception {
        for (int i = 0; i < 200; i++) {
            Displayable lCurrent = Display.getDisplay(aMidlet).getCurrent();
            if (aScreen.isInstance(lCurrent)) {
                return lCurrent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + aScreen.getSimpleName() + " shown");
    }

    static MIDlet StartApp(String aServiceUrl) throws Exception {
        // The JAD names the MIDlet class and carries the service URL entry the app is started
        // with. The file is removed when the JVM exits.
        File lJad = File.createTempFile("YahooCricketX3", ".jad");
        lJad.deleteOnExit();
        try (FileWriter lWriter = new FileWriter(lJad)) {
            lWriter.write("MIDlet-1: Yahoo! Cricket, , com.yahoo.cricket.x3.ui.YahooCricketApp\n"
                    + "MIDlet-Name: Yahoo! Cricket\nMIDlet-Version: 1.0.0\nYahooCricket-Service-URL: " + aServiceUrl + "\n");
        }
        StandIn.iEmulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--usesystemclassloader",
                "--propertiesjad", lJad.getPath(), YahooCricketApp.class.getName())),
                new DeviceEntry("Touch 240x320", null, "x3/device.xml", true, false), J2SEDevice.class);
        StandIn.iEmulator.initMIDlet(true);
        return MIDletBridge.getCurrentMIDlet();
    }

    @Test
    public void splashOffersRetryWhileTheServiceIsDownThenShowsTheLiveMatch() throws Exception {
        String lService = StandIn.Start();
        // The app starts pointed at an address where its first fetch fails, so the splash shows
        // the error dialog awaited below.
        MIDlet lMidlet = StartApp("http://127.0.0.1:1");

        MainCanvas lSplash = (MainCanvas) AwaitScreen(lMidlet, MainCanvas.class);
        for (int i = 0; i < 200 && Field(lSplash, "iErrorDialog") == null; i++) {
            Thread.sleep(50);
        }
        DialogBox lDialog = (DialogBox) Field(lSplash, "iErrorDialog");
        assertNotNull(lDialog);

        // The working service is set only now, so it is the retry tapped below that reaches it.
        MakeConnection.SetServiceUrl(lService);
        // The splash draws itself, then its dialog on the next paint
        for (int i = 0; i < 2 && Field(lDialog, "iButton_1_Coor") == null; i++) {
            lSplash.paint(Image.createImage(240, 320).getGraphics());
        }
        Coordinate lRetry = (Coordinate) Field(lDialog, "iButton_1_Coor");
        // Presses and then releases 10 px inside the retry button's top-left corner, the way a tap
        // arrives on the screen.
        lSplash.pointerPressed(lRetry.XCoor() + 10, lRetry.YCoor() + 10);
        lSplash.pointerReleased(lRetry.XCoor() + 10, lRetry.YCoor() + 10);

        LiveMatchCanvas lMain = (LiveMatchCanvas) AwaitScreen(lMidlet, LiveMatchCanvas.class);
        for (int i = 0; i < 200 && Field(lMain, "iMatchInfo") == null; i++) {
            Thread.sleep(50);
        }
        MatchInfo lShown = (MatchInfo) Field(lMain, "iMatchInfo");
        assertEquals(11991, lShown.MatchId());
        assertTrue(lShown.IsLiveMatch());
    }
}
