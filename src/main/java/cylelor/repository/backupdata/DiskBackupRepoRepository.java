/*
 * Stores the DiskRepo entities.
 */
package cylelor.repository.backupdata;

import cylelor.model.backupdata.DiskRepo;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring Data JPA store of DiskRepo keyed by UUID; searched alongside cloud repos by the same id.
 */
public interface DiskBackupRepoRepository extends JpaRepository<DiskRepo, UUID> {
}
