package france.football.eventbus.events;

import france.football.json.objects.blog.Blog;

/**
 * Carries one Blog object in a final field.
 */
public class BlogDataChangedEvent {

    public final Blog freshBlog;

    public BlogDataChangedEvent(Blog freshBlog) {
        this.freshBlog = freshBlog;
    }
}
