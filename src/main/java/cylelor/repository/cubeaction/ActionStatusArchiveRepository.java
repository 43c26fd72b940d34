/*
 * Stores the archived action statuses; findTopByActionNameOrderByDateDesc gives the newest one of
 * an action.
 */
package cylelor.repository.cubeaction;

import cylelor.model.cubeaction.ActionStatusArchive;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ActionStatusArchiveRepository extends JpaRepository<ActionStatusArchive, UUID> {

	ActionStatusArchive findTopByActionNameOrderByDateDesc(String actionName);
}
