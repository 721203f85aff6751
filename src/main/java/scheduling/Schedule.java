/*
 * Immutable value pairing a deadline with a policy, size and flag. It serves as a Measurement
 * through getFlag and getSize, and isExpired compares the deadline with a time the caller
 * supplies.
 */
package scheduling;

public class Schedule implements Measurement {
    public final long deadline;
    public final Flag flag;
    public final Policy policy;
    public final Size size;

    // The two trailing int arguments are accepted but not stored.
    public Schedule(long deadline, Policy policy, Size size, Flag flag, int reserved, int reservedFlags) {
        this.deadline = deadline;
        this.policy = policy;
        this.size = size;
        this.flag = flag;
    }

    @Override // scheduling.Measurement
    public Flag getFlag() {
        return this.flag;
    }

    @Override // scheduling.Measurement
    public Size getSize() {
        return this.size;
    }

    public Policy getPolicy() {
        return this.policy;
    }

    public long getDeadline() {
        return this.deadline;
    }

    public boolean isExpired(long timeInMillis) {
        // The comparison is strict, so a deadline of 1000 checked at time 1000 is not yet expired.
        return this.deadline < timeInMillis;
    }
}
