/*
 * Walks a Migration through its lifecycle without a database. It checks the status and timestamp
 * each step sets, and that each step returns the same instance.
 */
package org.kie.processmigration.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class MigrationTest {

    @Test
    void lifecycleMovesStatusAndStampsTimes() {
        MigrationDefinition definition = new MigrationDefinition().setPlanId(1L);
        Migration migration = new Migration(definition);
        assertSame(definition, migration.getDefinition());
        assertEquals(Execution.ExecutionStatus.CREATED, migration.getStatus());
        assertNotNull(migration.getCreatedAt());
        // A new migration has only createdAt set; every other timestamp starts out null.
        assertNull(migration.getStartedAt());

        assertSame(migration, migration.start());
        assertEquals(Execution.ExecutionStatus.STARTED, migration.getStatus());
        assertNotNull(migration.getStartedAt());

        assertSame(migration, migration.complete(false));
        assertEquals(Execution.ExecutionStatus.COMPLETED, migration.getStatus());
        assertNotNull(migration.getFinishedAt());
        // Passing true to complete gives FAILED instead of COMPLETED.
        assertEquals(Execution.ExecutionStatus.FAILED, new Migration(definition).complete(true).getStatus());

        // fail keeps the exception's message as errorMessage and stamps finishedAt, whatever
        // status came before.
        Migration failed = new Migration(definition).start().fail(new IllegalStateException("server down"));
        assertEquals(Execution.ExecutionStatus.FAILED, failed.getStatus());
        assertEquals("server down", failed.getErrorMessage());
        assertNotNull(failed.getFinishedAt());

        Migration cancelled = new Migration(definition).cancel();
        assertEquals(Execution.ExecutionStatus.CANCELLED, cancelled.getStatus());
        assertNotNull(cancelled.getCancelledAt());
        // cancel stamps only cancelledAt and leaves finishedAt null.
        assertNull(cancelled.getFinishedAt());
    }
}
