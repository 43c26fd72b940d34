/*
 * Stores the BackupShare entities.
 */
package cylelor.repository.backupdata;

import cylelor.model.backupdata.BackupShare;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring Data JPA store of BackupShare keyed by UUID, where backup actions find shares by id.
 */
public interface BackupShareRepository extends JpaRepository<BackupShare, UUID> {
}
