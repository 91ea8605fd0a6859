/*
 * Entity with only a database-generated key; Migration links its reports to itself through the
 * migration_id column.
 */
package org.kie.processmigration.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class MigrationReport {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
}
