package org.kie.kogito.jobs.service.resource;

import javax.inject.Singleton;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A callback target inside the service, to try jobs end to end.
 */
@Singleton
@Path("/callback")
public class CallbackResourceTest {

    private static final Logger LOGGER = LoggerFactory.getLogger(CallbackResourceTest.class);

    /**
     * Accepts any POST and answers 200, so the executor publishes success. The limit is logged as
     * the text received.
     */
    @POST
    public Response post(@QueryParam("limit") String limit) {
        LOGGER.info("Callback received, limit {}", limit);
        return Response.ok().build();
    }
}
