/*
 * Sends one text message when run on a thread. It opens a message connection to destination, sends
 * messageText to that same address, and records the outcome in a static result that getSendResult
 * reads.
 */
package unnamed;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
    private Thread worker;
    private String destination;
    private String messageText;
    /**
     * Holds 0 before any outcome, 1 after a send and -1 after any error; it is shared by every
     * instance.
     */
    private static int sendResult;

    static {
        Static.regClass(5);
        cinitclone();
    }

    public static int getSendResult() {
        return sendResult;
    }

    public final void run() {
        MessageConnection connection = null;

        TextMessage msg;
        try {
            connection = (MessageConnection) Connector.open(this.destination);
            msg = (TextMessage) connection.newMessage("text");
            msg.setAddress(this.destination);
            msg.setPayloadText(this.messageText);
            connection.send(msg);

            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                ;
            }

            // The success path waits a second before setting 1, while the error path sets -1 first
            // and then waits.
            sendResult = 1;
            System.out.println("Send end: ");
        } catch (Throwable e) {
            System.out.println("Send caught error: ");
            sendResult = -1;

            try {
                Thread.sleep(1000L);
            } catch (Exception e1) {
                ;
            }
        }

        if (connection != null) {
            try {
                connection.close();
            } catch (IOException e) {
                System.out.println("Closing connection caught: ");
                e.printStackTrace();
            }
        }

        // Waits one more second after the connection is closed, then clears worker.
        try {
            Thread.sleep(1000L);
            this.worker = null;
        } catch (Exception e) {
            ;
        }

    }

    public static void cinitclone() {
        sendResult = 0;
    }

    public static void clears() {
        sendResult = 0;
    }
}
