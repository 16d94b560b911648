/*
 * Starts, once per JVM, a Python server and the MicroEmulator runtime that the MIDP classes need,
 * then points MakeConnection at that server. iUrl is the shared state: once it is set, Start only
 * points MakeConnection back at the server. Serve points MakeConnection at a one-off HttpServer
 * until Start is called again. Calls turns listener interfaces into proxies that queue each call.
 * Await and None read that queue in order and drop each call they pass.
 */
package com.yahoo.cricket.x3;

import com.yahoo.cricket.x3.serviceprovider.MakeConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: starts the YQL stand-in (python3 stubs/yql/server.py) on a free
 * port, points MakeConnection at it, and sets up MicroEmulator's MIDP runtime
 * as its headless start does. Also records calls made on listener interfaces.
 */
public class StandIn {

    /**
     * Null until the first Start succeeds. When it is set, the server and the emulator are both
     * up.
     */
    private static String iUrl;
    public static Common iEmulator;

    /**
     * Synchronized so that two callers at once cannot start two servers.
     */
    public static synchronized String Start() throws Exception {
        if (iUrl == null) {
            // Set before the emulator loads any AWT classes.
            System.setProperty("java.awt.headless", "true");
            int lPort;
            // The OS picks a free port. The socket is closed so that the script can bind that
            // port.
            try (ServerSocket lSocket = new ServerSocket(0)) {
                lPort = lSocket.getLocalPort();
            }
            final Process lServer = new ProcessBuilder("python3", "stubs/yql/server.py", String.valueOf(lPort))
                    .redirectErrorStream(true).start();
            // Stops the script when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(lServer::destroy));
            // Blocks until the script prints its first line.
            String lLine = new BufferedReader(new InputStreamReader(lServer.getInputStream())).readLine();
            if (lLine == null || !lLine.startsWith("YQL stand-in")) {
                throw new IllegalStateException("stand-in did not start: " + lLine);
            }
            iUrl = "http://127.0.0.1:" + lPort;
            // The emulator starts only after the server has answered.
            StartPhone();
        }
        // Set on every call, so Start also undoes Serve or any other SetServiceUrl.
        MakeConnection.SetServiceUrl(iUrl);
        return iUrl;
    }

    /** A news block of one headline, as the service sends it */
    public static final String ONE_HEADLINE = "{\"query\":{\"count\":\"1\",\"results\":{\"item\":[{\"pubDate\":\"20101215000000\","
            + "\"title\":\"Tail holds firm\",\"newsid\":\"n1003\"}]}}}";

    /**
     * A service for the error paths: answers every request with aBody, once aGate is open,
     * and is what MakeConnection asks until StandIn.Start() is called again
     */
    public static HttpServer Serve(final String aBody, final CountDownLatch aGate) throws Exception {
        // Port 0 lets the OS choose the port. A backlog of 0 takes the system default.
        HttpServer lServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lServer.createContext("/", aExchange -> {
            try {
                // A request waits here until the gate opens. If interrupted, it answers at once.
                aGate.await();
            } catch (InterruptedException e) {
            }
            byte[] lBody = aBody.getBytes("UTF-8");
            // The length is the count of UTF-8 bytes, not of characters.
            aExchange.sendResponseHeaders(200, lBody.length);
            aExchange.getResponseBody().write(lBody);
            aExchange.close();
        });
        lServer.start();
        MakeConnection.SetServiceUrl("http://127.0.0.1:" + lServer.getAddress().getPort());
        return lServer;
    }

    private static void StartPhone() {
        // Headless display, J2SE fonts and input. Resources come from the test classpath, and
        // platformRequest opens nothing.
        EmulatorContext lContext = new EmulatorContext() {
            private final DisplayComponent iDisplay = new NoUiDisplayComponent();
            private final InputMethod iInput = new J2SEInputMethod();
            private final DeviceDisplay iDeviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager iFonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return iDisplay; }
            public InputMethod getDeviceInputMethod() { return iInput; }
            public DeviceDisplay getDeviceDisplay() { return iDeviceDisplay; }
            public FontManager getDeviceFontManager() { return iFonts; }
            public InputStream getResourceAsStream(String aName) { return StandIn.class.getResourceAsStream(aName); }
            public boolean platformRequest(String aUrl) { return false; }
        };
        iEmulator = new Common(lContext);
        iEmulator.initParams(new java.util.ArrayList<String>(Arrays.asList("--rms", "memory")),
                new DeviceEntry("Touch 240x320", null, "x3/device.xml", true, false),
                J2SEDevice.class);
    }

    /** Records the calls made on listeners it hands out, for a test to wait on */
    public static class Calls implements InvocationHandler {
        /**
         * One queue for all proxies from this Calls, so calls from any handler thread line up in
         * the order they arrive.
         */
        private final LinkedBlockingQueue<Object[]> iCalls = new LinkedBlockingQueue<Object[]>();

        @SuppressWarnings("unchecked")
        public <T> T Of(Class<T> aInterface) {
            return (T) Proxy.newProxyInstance(aInterface.getClassLoader(), new Class[] { aInterface }, this);
        }

        public Object invoke(Object aProxy, Method aMethod, Object[] aArgs) {
            // Object methods are answered here and never recorded: equals by identity, hashCode 0,
            // toString "Calls".
            if (aMethod.getDeclaringClass() == Object.class) {
                return aMethod.getName().equals("equals") ? aProxy == aArgs[0] : aMethod.getName().equals("hashCode") ? 0 : "Calls";
            }
            // Each record holds the method name first, then the arguments.
            Object[] lCall = new Object[(aArgs == null ? 0 : aArgs.length) + 1];
            lCall[0] = aMethod.getName();
            if (aArgs != null) {
                System.arraycopy(aArgs, 0, lCall, 1, aArgs.length);
            }
            iCalls.add(lCall);
            // Listener methods that return boolean get false; the others get null.
            return aMethod.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }

        /** Waits for a call of the named method and gives its arguments */
        public Object[] Await(String aMethod) throws InterruptedException {
            // Twenty seconds in all, not per call.
            long lEnd = System.currentTimeMillis() + 20000;
            Object[] lCall;
            // Each poll waits only for the time left. Calls of other names are thrown away, so a
            // later Await cannot see them.
            while ((lCall = iCalls.poll(lEnd - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (lCall[0].equals(aMethod)) {
                    return Arrays.copyOfRange(lCall, 1, lCall.length);
                }
            }
            throw new AssertionError("no call of " + aMethod);
        }

        /** Fails if the named method is called within aMillis */
        public void None(String aMethod, long aMillis) throws InterruptedException {
            // Drains the queue for aMillis, so it also uses up any calls a later Await would have
            // wanted.
            long lEnd = System.currentTimeMillis() + aMillis;
            Object[] lCall;
            while ((lCall = iCalls.poll(lEnd - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (lCall[0].equals(aMethod)) {
                    throw new AssertionError(aMethod + " was called");
                }
            }
        }
    }
}
