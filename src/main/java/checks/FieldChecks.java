/*
 * Fails with the given expression text if value is null, then adds a maxLength rule with the
 * message to the validator and returns the result of displayErrors.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;
import validation.FieldValidator;

public final class FieldChecks {
    public static boolean validate(String value, String expression, FieldValidator fieldValidator, int maxLength, String message) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
        fieldValidator.maxLength(maxLength, message);
        return fieldValidator.displayErrors();
    }
}
