/*
 * Stores the archived lengthy actions.
 */
package cylelor.repository.cubeaction;

import cylelor.model.cubeaction.ActionsArchive;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Saves archived lengthy actions by their UUID, using only the create, read and delete operations
 * that JpaRepository supplies.
 */
public interface ActionsArchiveRepository extends JpaRepository<ActionsArchive, UUID> {
}
