/*
 * ViewModel holding one TransactionRepository, which is passed through NullChecks.requireNonNull
 * when the ViewModel is built.
 */
package renrario;

import androidx.lifecycle.ViewModel;

import com.selvedex.wacare.CommonUtility.NullChecks;

import transaction.viewmodel.TransactionRepository;

public class RenraRio extends ViewModel {
    private final TransactionRepository repository;

    public RenraRio(TransactionRepository repository) {
        this.repository = NullChecks.requireNonNull(repository);
    }
}
