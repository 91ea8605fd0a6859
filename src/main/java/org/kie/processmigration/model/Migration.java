/*
 * Persistent record of one process migration run. The constructor sets CREATED and a creation
 * time. Each of start, complete, fail and cancel sets the status and a timestamp and returns the
 * same instance, so the calls chain. None of them checks the current status, so any order of calls
 * is accepted and simply overwrites the earlier status.
 */
package org.kie.processmigration.model;

import io.quarkus.hibernate.orm.panache.PanacheEntityBase;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Entity
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
public class Migration extends PanacheEntityBase {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Embedded
    private MigrationDefinition definition;

    @Enumerated(EnumType.STRING)
    private Execution.ExecutionStatus status;

    private Instant createdAt;

    private Instant startedAt;

    private Instant finishedAt;

    private Instant cancelledAt;

    private String errorMessage;

    /**
     * Reports live in their own table and point back through migration_id. Cascading ALL saves and
     * deletes them along with the migration, and Lombok's equals, hashCode and toString leave them
     * out.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumn(name = "migration_id")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private List<MigrationReport> reports = new ArrayList<>();

    public Migration(MigrationDefinition definition) {
        this.definition = definition;
        this.status = Execution.ExecutionStatus.CREATED;
        this.createdAt = Instant.now();
    }

    public Migration start() {
        status = Execution.ExecutionStatus.STARTED;
        startedAt = Instant.now();
        return this;
    }

    public Migration complete(Boolean hasErrors) {
        // Only Boolean.TRUE counts as errors: true gives FAILED, while false or null give
        // COMPLETED.
        status = Boolean.TRUE.equals(hasErrors) ? Execution.ExecutionStatus.FAILED : Execution.ExecutionStatus.COMPLETED;
        finishedAt = Instant.now();
        return this;
    }

    public Migration fail(Exception e) {
        status = Execution.ExecutionStatus.FAILED;
        // getMessage may return null, in which case errorMessage is stored as null.
        errorMessage = e.getMessage();
        finishedAt = Instant.now();
        return this;
    }

    public Migration cancel() {
        status = Execution.ExecutionStatus.CANCELLED;
        // finishedAt is not touched, so a run that was never finished keeps a null finishedAt
        // after cancel.
        cancelledAt = Instant.now();
        return this;
    }
}
