package com.prisalin.buddycare.model.pojo.undefined;

public class StatusMap {
    public static final String STATUS_NOW = "NOW";
    public static final String STATUS_ACTIVE = "ACTIVE";
    public static final String STATUS_REVIEWED = "REVIEWED";
    public static final String STATUS_MISS_EXPIRY = "MISS_EXPIRY";
    public static final String STATUS_MISS_DEADLINE = "MISS_DEADLINE";
    public static final String STATUS_DONE = "DONE";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_INACTIVE = "INACTIVE";
    public static final String STATUS_PROGRESS = "PROGRESS";
    public static final String STATUS_UNKNOWN = "UNKNOWN";


    /**
     * The string is matched case-sensitively against the upper-case constants. Unknown values fall
     * back to UNKNOWN, and a null value throws NullPointerException.
     */
    public static Status getStatusFromString(String status) {
        switch (status) {
            case STATUS_NOW:
            case STATUS_ACTIVE:
                return Status.NOW;
            // The server value PROGRESS maps to REMEMBER, not to a status of the same name.
            case STATUS_PROGRESS:
                return Status.REMEMBER;
            case STATUS_DONE:
            case STATUS_REVIEWED:
                return Status.DONE;
            case STATUS_MISS_DEADLINE:
                return Status.MISS_DEADLINE;
            case STATUS_MISS_EXPIRY:
                return Status.MISS_EXPIRY;
            case STATUS_INACTIVE:
                return Status.INACTIVE;
            case STATUS_PENDING:
                return Status.PENDING;
            case STATUS_UNKNOWN:
            default:
                return Status.UNKNOWN;
        }
    }

    public enum Status {

        /**
         * Meaning Severity:   <br/>
         * {@link #DONE}: No more actions to perform, can be deleted <br/>
         * {@link #MISS_EXPIRY}: User already missed automatic action window and can still do it manually<br/>
         * {@link #INACTIVE}: The action has not yet been reached to become available for the user<br/>
         * {@link #NOW}: The user shall execute this action to continue the process<br/>
         * {@link #MISS_DEADLINE}: User missed date for automatically executed action<br/>
         * {@link #REMEMBER}: No action required now, will be triggered later automatically<br/>
         */

        MISS_DEADLINE(0),
        NOW(1),
        REMEMBER(2),
        INACTIVE(3),
        MISS_EXPIRY(4),
        DONE(5),
        PENDING(6),
        UNKNOWN(7);

        private int severity;

        Status(int severity) {
            this.severity = severity;
        }

        /**
         * This returns the severity difference rather than a boolean: it is negative when this
         * status has the smaller number. For example, NOW.isHigherThan(DONE) is 1 - 5 = -4. Use it
         * like a comparator result.
         */
        public int isHigherThan(Status status) {
            return this.severity - status.severity;
        }
    }
}
