/**
 * Base class holding baseValue of 10; its constructor prints one line.
 */
public class SuperClass
{
    int baseValue=10;
	public SuperClass()
	{
			System.out.println("in SuperClass1");
	}
}
