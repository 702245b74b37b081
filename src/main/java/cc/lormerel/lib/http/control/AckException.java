/*
 * Unchecked exception that carries an ack id along with its message; JsCallback reports that id as
 * msgId.
 */
package cc.lormerel.lib.http.control;

public class AckException extends RuntimeException {

    private String ackId;

    public AckException(String msg, String ackId) {
        super(msg);
        this.ackId = ackId;
    }

    public String getAckId() {
        return ackId;
    }

}
