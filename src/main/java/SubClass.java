/**
 * Subclass whose constructor prints one line after SuperClass's constructor prints its own.
 */
public final class SubClass extends SuperClass
{
	public SubClass()
	{
			System.out.println("in SubClass1");
	}
}
