/*
 * Immutable message carrying one text for a toast, compared by value. Two instances are equal when
 * their texts are equal, both null included, and a null text hashes to 0.
 */
package location.flow;

import java.util.Objects;

public final class ToastMessage implements Message {
    public final String msg;

    public ToastMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToastMessage)) {
            return false;
        }
        ToastMessage other = (ToastMessage) o;
        return Objects.equals(msg, other.msg);
    }

    @Override
    public final int hashCode() {
        return msg == null ? 0 : msg.hashCode();
    }

    @Override
    public final String toString() {
        return "Toast(msg=" + msg + ")";
    }
}
