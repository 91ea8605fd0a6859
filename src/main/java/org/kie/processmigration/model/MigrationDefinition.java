/*
 * Embedded description of a migration: the plan id, the process instance ids, the kieServerId and
 * the requester. Lombok equality covers every field, which lets tests compare a stored copy with a
 * freshly built one.
 */
package org.kie.processmigration.model;

import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.JoinColumn;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Embeddable
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode
@ToString
public class MigrationDefinition {

    private Long planId;

    /**
     * The ids are stored in the process_instance_ids table, one row per id, keyed by migration_id.
     */
    @ElementCollection
    @CollectionTable(name = "process_instance_ids", joinColumns = @JoinColumn(name = "migration_id"))
    @Column(name = "process_instance_id")
    private List<Long> processInstanceIds;

    private String kieServerId;

    private String requester;

    @Embedded
    private Execution execution;
}
