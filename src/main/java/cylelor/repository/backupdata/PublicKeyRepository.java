/*
 * Stores the public keys; findTopByOrderByDate gives the one the passwords are encrypted under.
 */
package cylelor.repository.backupdata;

import cylelor.model.backupdata.PublicKey;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PublicKeyRepository extends JpaRepository<PublicKey, UUID> {

	PublicKey findTopByOrderByDate();
}
