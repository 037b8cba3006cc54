/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package melletec.jmtc;

public class Command
{

	
}
