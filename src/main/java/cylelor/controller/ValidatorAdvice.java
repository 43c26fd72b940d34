/*
 * Hands the validator to the binders of all controllers, so that @Valid holds in the Spring Data
 * REST controllers too, whose binders get none of their own.
 */
package cylelor.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.Validator;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.InitBinder;

@ControllerAdvice
public class ValidatorAdvice {

	@Autowired
	private Validator mvcValidator;

	@InitBinder
	public void initBinder(final WebDataBinder binder) {
		binder.setValidator(mvcValidator);
	}
}
