CREATE TABLE users (
    username VARCHAR(255) NOT NULL PRIMARY KEY,
    password VARCHAR(255) NOT NULL,
    role VARCHAR(255) NOT NULL
);

CREATE TABLE Migration (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    planId BIGINT,
    kieServerId VARCHAR(255),
    requester VARCHAR(255),
    status VARCHAR(20),
    createdAt TIMESTAMP,
    startedAt TIMESTAMP,
    finishedAt TIMESTAMP,
    cancelledAt TIMESTAMP,
    errorMessage VARCHAR
);

CREATE TABLE process_instance_ids (
    migration_id BIGINT NOT NULL REFERENCES Migration (id),
    process_instance_id BIGINT
);

CREATE TABLE MigrationReport (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    migration_id BIGINT REFERENCES Migration (id)
);
