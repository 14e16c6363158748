package platform;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlatformTest {

    // Platform reads System properties under hidden names; "" is refused as a key, so it can't start
    @Test
    public void platformStopsOnItsHiddenPropertyName() {
        Throwable error = assertThrows(ExceptionInInitializerError.class, Platform::getInstance);
        assertTrue(error.getCause() instanceof IllegalArgumentException);
    }
}
