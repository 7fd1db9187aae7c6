/*
 * Singleton function that maps a constraint check to its class's simple name, used to label
 * blocking constraints in log text.
 */
package app.store;

import constraints.ConstraintCheck;

import functions.UnaryFunction;

import runtime.Checks;
import runtime.LambdaBase;

public final class ClassNameSelector extends LambdaBase implements UnaryFunction {
    public static final ClassNameSelector INSTANCE = new ClassNameSelector(1);

    public ClassNameSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintCheck it = (ConstraintCheck) obj;
        Checks.checkParameter(it, "it");
        // A non-constraint argument fails at the cast, before the parameter check runs.
        return it.getClass().getSimpleName();
    }
}
