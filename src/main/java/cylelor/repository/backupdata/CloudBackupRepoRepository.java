/*
 * Stores the CloudBackupRepo entities.
 */
package cylelor.repository.backupdata;

import cylelor.model.backupdata.CloudBackupRepo;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring Data JPA store of CloudBackupRepo keyed by UUID; deleteBackupRepo and getBackupParams
 * search it.
 */
public interface CloudBackupRepoRepository extends JpaRepository<CloudBackupRepo, UUID> {
}
