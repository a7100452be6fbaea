// The start: launches the app on the phone stand-in (Robolectric) against the logistics server
// replacement, and carries out the lines typed on standard input (see README.md).
package stub.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().launch();
        System.out.println(phone.show());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "press": phone.press(line.trim().substring(6)); break;
                    case "row": phone.row(Integer.parseInt(w[1]), false); break;
                    case "hold": phone.row(Integer.parseInt(w[1]), true); break;
                    case "menu": phone.menu(w[1]); break;
                    case "enter": case "search": phone.key(w[0], w[1]); break;
                    case "scroll": phone.scroll(); break;
                    case "pull": phone.pull(); break;
                    case "back": phone.back(); break;
                    case "home": phone.home(); break;
                    case "launch": phone.launch(); break;
                    case "push": phone.push(line.trim().substring(5)); break;
                    case "server": phone.server(w.length > 1 ? w[1] : ""); break;
                    case "wait": phone.waitSeconds(Integer.parseInt(w[1])); break;
                    case "show": System.out.println(phone.show()); break;
                    case "shot": phone.screenshot(w[1]); System.out.println("saved " + w[1]); break;
                    case "": case "#": break;
                    default: System.out.println("? type ID TEXT | press ID-or-TEXT | row N | hold N | menu ID"
                            + " | enter ID | search ID | scroll | pull | back | home | launch | push TEXT | server stop|start"
                            + " | wait SECONDS | show | shot FILE.png");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }
}
