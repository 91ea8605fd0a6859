/*
 * Embeddable holder of the status values that a Migration stores by name.
 */
package org.kie.processmigration.model;

import javax.persistence.Embeddable;

@Embeddable
public class Execution {

    public enum ExecutionStatus {
        CREATED,
        STARTED,
        COMPLETED,
        FAILED,
        CANCELLED
    }
}
